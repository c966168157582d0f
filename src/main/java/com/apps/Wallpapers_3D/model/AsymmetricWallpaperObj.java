/*
 * Groups up to six Wallpaper references in fixed slots with a lastItem flag and an integer
 * modCount. The caller supplies every value; nothing here derives or checks them. Any slot may be
 * null, and toString reports only which slots are filled. The first slot can only be set through
 * the constructor, while the other five slots, the flag and the count can be replaced afterwards
 * through setters.
 */
package com.apps.Wallpapers_3D.model;

public class AsymmetricWallpaperObj {

    /**
     * No setter exists for this slot, so it keeps the reference passed to the constructor for the
     * life of the object.
     */
    private Wallpaper wallpaper1;
    private Wallpaper wallpaper2;
    private Wallpaper wallpaper3;
    private Wallpaper wallpaper4;
    private Wallpaper wallpaper5;
    private Wallpaper wallpaper6;
    private boolean lastItem;
    /**
     * Stored exactly as passed; only the constructor and setModCount change it, and no arithmetic
     * or range check is applied here.
     */
    private int modCount;

    public AsymmetricWallpaperObj(Wallpaper wallpaper1, Wallpaper wallpaper2, Wallpaper wallpaper3, Wallpaper wallpaper4, Wallpaper wallpaper5, Wallpaper wallpaper6, boolean lastItem, int modCount) {
        this.wallpaper1 = wallpaper1;
        this.wallpaper2 = wallpaper2;
        this.wallpaper3 = wallpaper3;
        this.wallpaper4 = wallpaper4;
        this.wallpaper5 = wallpaper5;
        this.wallpaper6 = wallpaper6;
        this.lastItem = lastItem;
        this.modCount = modCount;
    }

    public void setWallpaper2(Wallpaper wallpaper2) {
        this.wallpaper2 = wallpaper2;
    }

    public void setWallpaper3(Wallpaper wallpaper3) {
        this.wallpaper3 = wallpaper3;
    }

    public void setWallpaper4(Wallpaper wallpaper4) {
        this.wallpaper4 = wallpaper4;
    }

    public void setWallpaper5(Wallpaper wallpaper5) {
        this.wallpaper5 = wallpaper5;
    }

    public void setWallpaper6(Wallpaper wallpaper6) {
        this.wallpaper6 = wallpaper6;
    }

    public void setLastItem(boolean lastItem) {
        this.lastItem = lastItem;
    }

    public void setModCount(int modCount) {
        this.modCount = modCount;
    }

    public Wallpaper getWallpaper1() {
        return wallpaper1;
    }

    public Wallpaper getWallpaper2() {
        return wallpaper2;
    }

    public Wallpaper getWallpaper3() {
        return wallpaper3;
    }

    public Wallpaper getWallpaper4() {
        return wallpaper4;
    }

    public Wallpaper getWallpaper5() {
        return wallpaper5;
    }

    public Wallpaper getWallpaper6() {
        return wallpaper6;
    }

    public boolean isLastItem() {
        return lastItem;
    }

    public int getModCount() {
        return modCount;
    }

    @Override
    public String toString() {
        // Each slot is printed as a presence flag rather than its contents, so a group with only
        // the first two slots filled reads wallpaper1=true, wallpaper2=true, wallpaper3=false and
        // so on.
        return "AsymmetricWallpaperObj{" +
                "wallpaper1=" + (wallpaper1 != null) +
                ", wallpaper2=" + (wallpaper2 != null) +
                ", wallpaper3=" + (wallpaper3 != null) +
                ", wallpaper4=" + (wallpaper4 != null) +
                ", wallpaper5=" + (wallpaper5 != null) +
                ", wallpaper6=" + (wallpaper6 != null) +
                ", lastItem=" + lastItem +
                ", modCount=" + modCount +
                '}';
    }
}
