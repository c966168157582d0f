/*
 * Realm entity keyed by id and Gson-mapped JSON record of one wallpaper: image links, view, rating
 * and download figures kept as Strings, category details, and a list of tag strings. As in
 * RelatedWallpaper, public getters and setters pass through realmGet$ and realmSet$ accessors so a
 * managed proxy can redirect them to the database. Equality and hashing depend only on id, which
 * lets collections treat two instances with the same id as one item. WallpaperSerializer reads
 * these getters to write the object back out under the same JSON keys.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.WallpaperRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class Wallpaper extends RealmObject implements Serializable, WallpaperRealmProxyInterface {

    /**
     * Realm keeps this value unique across stored Wallpaper objects. equals and hashCode also rely
     * on it alone.
     */
    @PrimaryKey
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
    @SerializedName("wallpaper_image_thumb_custom")
    @Expose
    private String wallpaperImageThumb168x300;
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
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("category_image")
    @Expose
    private String categoryImage;
    @SerializedName("category_image_thumb")
    @Expose
    private String categoryImageThumb;
    /**
     * Gson fills this list from the wallpaper_tags array. It stays null after the no-argument
     * constructor until JSON or setWallpaperTags provides a list.
     */
    @SerializedName("wallpaper_tags")
    @Expose
    private RealmList<String> wallpaperTags = null;

    /**
     * Used by Realm and by Gson. Unlike the full constructor, it leaves the tag list null rather
     * than empty.
     */
    public Wallpaper() {
        // Realm proxies need their object context before any field access
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Assigned through the accessor instead of the field so a managed proxy receives the write
        // as well.
        realmSet$wallpaperTags(null);
    }

    /**
     * Copies every scalar argument through the realm setters, then builds a fresh tag list and
     * appends all entries of tags. tags must not be null because addAll is called on it. For
     * example, ["3d", "abstract"] yields a two-element list, and an empty list yields an empty but
     * non-null list.
     */
    public Wallpaper(String id , String catId, String wallpaperImage, String wallpaperImageThumb, String wallpaperImageThumb168x300, String totalViews, String totalRate, String rateAvg, String totalDownload, String cid ,String categoryName, String categoryImage, String categoryImageThumb, List<String> tags) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$wallpaperTags(null);
        realmSet$id(id);
        realmSet$catId(catId);
        realmSet$wallpaperImage(wallpaperImage);
        realmSet$wallpaperImageThumb(wallpaperImageThumb);
        realmSet$wallpaperImageThumb168x300(wallpaperImageThumb168x300);
        realmSet$totalViews(totalViews);
        realmSet$totalRate(totalRate);
        realmSet$rateAvg(rateAvg);
        realmSet$totalDownload(totalDownload);
        realmSet$cid(cid);
        realmSet$categoryName(categoryName);
        realmSet$categoryImage(categoryImage);
        realmSet$categoryImageThumb(categoryImageThumb);
        // The list is created before addAll runs, because the accessor at this point still returns
        // the null set a few lines above.
        realmSet$wallpaperTags(new RealmList<>());
        // Elements are added to a new list, so later additions or removals on the caller's list do
        // not reach this object.
        realmGet$wallpaperTags().addAll(tags);
    }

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

    public String getCid() {
        return realmGet$cid();
    }

    public void setCid(String cid) {
        realmSet$cid(cid);
    }

    public String getCategoryName() {
        return realmGet$categoryName();
    }

    public void setCategoryName(String categoryName) {
        realmSet$categoryName(categoryName);
    }

    public String getCategoryImage() {
        return realmGet$categoryImage();
    }

    public void setCategoryImage(String categoryImage) {
        realmSet$categoryImage(categoryImage);
    }

    public String getCategoryImageThumb() {
        return realmGet$categoryImageThumb();
    }

    public void setCategoryImageThumb(String categoryImageThumb) {
        realmSet$categoryImageThumb(categoryImageThumb);
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object; it
     * can be null.
     */
    public List<String> getWallpaperTags() {
        return realmGet$wallpaperTags();
    }

    /**
     * Accepts only a RealmList, whereas the full constructor takes any List and copies it.
     */
    public void setWallpaperTags(RealmList<String> wallpaperTags) {
        realmSet$wallpaperTags(wallpaperTags);
    }
    /**
     * The getClass comparison means objects of different runtime classes, such as a Realm proxy
     * subclass and a plain Wallpaper, never compare equal, even when their ids match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        Wallpaper wallpaper = (Wallpaper) obj;
        // Only ids are compared, so all other fields may differ. Two objects whose ids are both
        // null are equal because Objects.equals treats two nulls as equal.
        return Objects.equals(this.realmGet$id(), wallpaper.realmGet$id());
    }

    @Override
    public int hashCode() {
        // Objects.hash over a single value gives 31 plus the id's hash, so a null id hashes to 31.
        // This agrees with equals: equal ids always give equal hashes.
        return Objects.hash(this.realmGet$id());
    }

    public String realmGet$catId() {
        return this.catId;
    }

    public String realmGet$categoryImage() {
        return this.categoryImage;
    }

    public String realmGet$categoryImageThumb() {
        return this.categoryImageThumb;
    }

    public String realmGet$categoryName() {
        return this.categoryName;
    }

    public String realmGet$cid() {
        return this.cid;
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
     * The raw RealmList type is returned unchecked; getWallpaperTags exposes it as List<String>.
     */
    public RealmList realmGet$wallpaperTags() {
        return this.wallpaperTags;
    }

    public void realmSet$catId(String str) {
        this.catId = str;
    }

    public void realmSet$categoryImage(String str) {
        this.categoryImage = str;
    }

    public void realmSet$categoryImageThumb(String str) {
        this.categoryImageThumb = str;
    }

    public void realmSet$categoryName(String str) {
        this.categoryName = str;
    }

    public void realmSet$cid(String str) {
        this.cid = str;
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

    /**
     * Stores the given reference without copying, so the caller and this object share the same
     * list.
     */
    public void realmSet$wallpaperTags(RealmList realmList) {
        this.wallpaperTags = realmList;
    }
}
