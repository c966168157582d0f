/*
 * Declares realmGet$/realmSet$ pairs for fourteen properties: the nine of the related-wallpaper
 * interface plus cid, wallpaperTags and three category fields. Each getter has a setter of the
 * same type.
 */
package io.realm;

public interface WallpaperRealmProxyInterface {
    public String realmGet$id();

    public String realmGet$cid();

    public String realmGet$catId();

    public String realmGet$wallpaperImage();

    public String realmGet$wallpaperImageThumb();

    public String realmGet$wallpaperImageThumb168x300();

    public String realmGet$totalViews();

    public String realmGet$totalDownload();

    public String realmGet$totalRate();

    public String realmGet$rateAvg();

    /**
     * wallpaperTags is the only property not typed String. It returns a RealmList of strings
     * rather than a single value.
     */
    public RealmList<String> realmGet$wallpaperTags();

    public String realmGet$categoryName();

    public String realmGet$categoryImage();

    public String realmGet$categoryImageThumb();

    public void realmSet$id(String value);

    public void realmSet$cid(String value);

    public void realmSet$catId(String value);

    public void realmSet$wallpaperImage(String value);

    public void realmSet$wallpaperImageThumb(String value);

    public void realmSet$wallpaperImageThumb168x300(String value);

    public void realmSet$totalViews(String value);

    public void realmSet$totalDownload(String value);

    public void realmSet$totalRate(String value);

    public void realmSet$rateAvg(String value);

    /**
     * No per-tag accessors are declared, so the tag list is read and written only as a whole
     * RealmList through this pair.
     */
    public void realmSet$wallpaperTags(RealmList<String> value);

    public void realmSet$categoryName(String value);

    public void realmSet$categoryImage(String value);

    public void realmSet$categoryImageThumb(String value);
}
