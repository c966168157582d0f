/*
 * Declares paired realmGet$/realmSet$ accessors for nine properties, so code can read and write
 * each property through this interface; every getter has a matching setter of the same type.
 */
package io.realm;

public interface RelatedWallpaperRealmProxyInterface {
    public String realmGet$id();

    public String realmGet$wallpaperImage();

    public String realmGet$wallpaperImageThumb();

    public String realmGet$wallpaperImageThumb168x300();

    public String realmGet$catId();

    /**
     * This property and the three after it are typed String, so the interface enforces no numeric
     * format on them.
     */
    public String realmGet$totalViews();

    public String realmGet$totalDownload();

    public String realmGet$totalRate();

    public String realmGet$rateAvg();

    public void realmSet$id(String value);

    public void realmSet$wallpaperImage(String value);

    public void realmSet$wallpaperImageThumb(String value);

    public void realmSet$wallpaperImageThumb168x300(String value);

    public void realmSet$catId(String value);

    public void realmSet$totalViews(String value);

    public void realmSet$totalDownload(String value);

    public void realmSet$totalRate(String value);

    public void realmSet$rateAvg(String value);
}
