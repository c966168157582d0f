/*
 * Realm-storable, Gson-mapped record of a wallpaper carrying the same nine string fields as
 * Wallpaper, without a primary key, category fields or tags. Each public getter and setter
 * delegates to a realmGet$ or realmSet$ accessor, and in a plain instance those accessors read and
 * write the fields directly. Implementing the Realm proxy interface lets a managed proxy subclass
 * override those accessors so values come from the database. Counts and ratings stay Strings
 * exactly as they arrive in JSON.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.RelatedWallpaperRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class RelatedWallpaper extends RealmObject implements Serializable, RelatedWallpaperRealmProxyInterface {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @SerializedName("wallpaper_image")
    @Expose
    private String wallpaperImage;
    @SerializedName("wallpaper_image_thumb")
    @Expose
    private String wallpaperImageThumb;
    /**
     * Filled from the JSON key wallpaper_image_thumb_custom; nothing here checks the image it
     * points to.
     */
    @SerializedName("wallpaper_image_thumb_custom")
    @Expose
    private String wallpaperImageThumb168x300;
    /**
     * Numeric-looking values are kept as Strings, so callers must parse them before doing
     * arithmetic and must handle null when the key is absent.
     */
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    @SerializedName("total_rate")
    @Expose
    private String totalRate;
    @SerializedName("rate_avg")
    @Expose
    private String rateAvg;
    @SerializedName("total_download")
    @Expose
    private String totalDownload;

    /**
     * Realm needs a public no-argument constructor. Gson also uses it when one exists, so every
     * field starts null until JSON or a setter fills it.
     */
    public RelatedWallpaper() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Getters and setters go through the realm accessors rather than the fields, so a managed
     * proxy's overrides take effect; reading the fields directly would bypass what is stored in
     * the database.
     */
    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getCatId() {
        return realmGet$catId();
    }

    public void setCatId(String catId) {
        realmSet$catId(catId);
    }

    public String getWallpaperImage() {
        return realmGet$wallpaperImage();
    }

    public void setWallpaperImage(String wallpaperImage) {
        realmSet$wallpaperImage(wallpaperImage);
    }

    public String getWallpaperImageThumb() {
        return realmGet$wallpaperImageThumb();
    }

    public void setWallpaperImageThumb(String wallpaperImageThumb) {
        realmSet$wallpaperImageThumb(wallpaperImageThumb);
    }

    public String getWallpaperImageThumb168x300() {
        return realmGet$wallpaperImageThumb168x300();
    }

    public void setWallpaperImageThumb168x300(String wallpaperImageThumb168x300) {
        realmSet$wallpaperImageThumb168x300(wallpaperImageThumb168x300);
    }

    public String getTotalViews() {
        return realmGet$totalViews();
    }

    public void setTotalViews(String totalViews) {
        realmSet$totalViews(totalViews);
    }

    public String getTotalRate() {
        return realmGet$totalRate();
    }

    public void setTotalRate(String totalRate) {
        realmSet$totalRate(totalRate);
    }

    public String getRateAvg() {
        return realmGet$rateAvg();
    }

    public void setRateAvg(String rateAvg) {
        realmSet$rateAvg(rateAvg);
    }

    public String getTotalDownload() {
        return realmGet$totalDownload();
    }

    public void setTotalDownload(String totalDownload) {
        realmSet$totalDownload(totalDownload);
    }

    /**
     * In an unmanaged instance these accessors return the plain field; a managed proxy replaces
     * them with database reads.
     */
    public String realmGet$catId() {
        return this.catId;
    }

    public String realmGet$id() {
        return this.id;
    }

    public String realmGet$rateAvg() {
        return this.rateAvg;
    }

    public String realmGet$totalDownload() {
        return this.totalDownload;
    }

    public String realmGet$totalRate() {
        return this.totalRate;
    }

    public String realmGet$totalViews() {
        return this.totalViews;
    }

    public String realmGet$wallpaperImage() {
        return this.wallpaperImage;
    }

    public String realmGet$wallpaperImageThumb() {
        return this.wallpaperImageThumb;
    }

    public String realmGet$wallpaperImageThumb168x300() {
        return this.wallpaperImageThumb168x300;
    }

    /**
     * Values are stored as given, including null, with no validation or trimming.
     */
    public void realmSet$catId(String str) {
        this.catId = str;
    }

    public void realmSet$id(String str) {
        this.id = str;
    }

    public void realmSet$rateAvg(String str) {
        this.rateAvg = str;
    }

    public void realmSet$totalDownload(String str) {
        this.totalDownload = str;
    }

    public void realmSet$totalRate(String str) {
        this.totalRate = str;
    }

    public void realmSet$totalViews(String str) {
        this.totalViews = str;
    }

    public void realmSet$wallpaperImage(String str) {
        this.wallpaperImage = str;
    }

    public void realmSet$wallpaperImageThumb(String str) {
        this.wallpaperImageThumb = str;
    }

    public void realmSet$wallpaperImageThumb168x300(String str) {
        this.wallpaperImageThumb168x300 = str;
    }
}
