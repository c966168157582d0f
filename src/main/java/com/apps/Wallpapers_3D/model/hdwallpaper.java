/*
 * Holds one wallpaper's detail record, which Gson fills from JSON and Realm stores. Gson maps each
 * @Expose field from the JSON key named in its @SerializedName, and Realm stores the same object
 * keyed by id. The object carries image URLs, view, rate and download counts, tags and a list of
 * related Wallpaper objects. isLike is the only field without @Expose or @SerializedName, and the
 * no-argument constructor leaves both lists null.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.List;

public class hdwallpaper extends RealmObject implements Serializable {
    @SerializedName("cat_id")
    @Expose
    private String catId;
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("wallpaper_image")
    @Expose
    private String wallpaperImage;
    @SerializedName("wallpaper_image_thumb")
    @Expose
    private String wallpaperImageThumb;
    /**
     * The JSON key is "wallpaper_image_thumb_custom" while the field and accessors use the 168x300
     * name, so mapping to JSON goes only by the annotation.
     */
    @SerializedName("wallpaper_image_thumb_custom")
    @Expose
    private String wallpaperImageThumb168x300;
    /**
     * Counts and ratings stay as the strings the JSON holds, so callers must parse them before
     * doing arithmetic or numeric sorting.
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
    @SerializedName("wallpaper_tags")
    @Expose
    private RealmList<String> wallpaperTags;
    @SerializedName("related_wallpapers")
    @Expose
    private RealmList<Wallpaper> relatedWallpapers;
    /**
     * Tracks the like state and starts false; setLike is the only method that changes it.
     */
    private boolean isLike;

    public hdwallpaper() {
        // Both lists start null, so getWallpaperTags and getRelatedWallpapersList return null
        // until a setter or deserialization supplies a list.
        this.wallpaperTags = null;
        this.relatedWallpapers = null;
        this.isLike = false;
    }

    public boolean isLike() {
        return this.isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCatId() {
        return this.catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getWallpaperImage() {
        return this.wallpaperImage;
    }

    public void setWallpaperImage(String wallpaperImage) {
        this.wallpaperImage = wallpaperImage;
    }

    public String getWallpaperImageThumb() {
        return this.wallpaperImageThumb;
    }

    public void setWallpaperImageThumb(String wallpaperImageThumb) {
        this.wallpaperImageThumb = wallpaperImageThumb;
    }

    public String getWallpaperImageThumb168x300() {
        return this.wallpaperImageThumb168x300;
    }

    public void setWallpaperImageThumb168x300(String wallpaperImageThumb168x300) {
        this.wallpaperImageThumb168x300 = wallpaperImageThumb168x300;
    }

    public String getTotalViews() {
        return this.totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public String getTotalRate() {
        return this.totalRate;
    }

    public void setTotalRate(String totalRate) {
        this.totalRate = totalRate;
    }

    public String getRateAvg() {
        return this.rateAvg;
    }

    public void setRateAvg(String rateAvg) {
        this.rateAvg = rateAvg;
    }

    public String getTotalDownload() {
        return this.totalDownload;
    }

    public void setTotalDownload(String totalDownload) {
        this.totalDownload = totalDownload;
    }

    /**
     * Returns the stored RealmList itself, typed as List, so changes made through it act on this
     * object's list.
     */
    public List<String> getWallpaperTags() {
        return this.wallpaperTags;
    }

    public void setWallpaperTags(RealmList<String> wallpaperTags) {
        this.wallpaperTags = wallpaperTags;
    }

    /**
     * The getter name ends in "List" while the setter is setRelatedWallpapers, so the two do not
     * form a matching bean property pair.
     */
    public List<Wallpaper> getRelatedWallpapersList() {
        return this.relatedWallpapers;
    }

    public void setRelatedWallpapers(RealmList<Wallpaper> relatedWallpapers) {
        this.relatedWallpapers = relatedWallpapers;
    }
}
