/*
 * Gson model of one category from the category list; each field is read from the JSON key named in
 * its annotation.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category {

    /**
     * The id that MainActivity passes to APIConfig.getCategoryDetails when the category is opened.
     */
    @SerializedName("cid")
    @Expose
    private String cid;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    /**
     * The count arrives as a string, not a number.
     */
    @SerializedName("total_wallpaper")
    @Expose
    private String totalWallpaper;
    /**
     * Thumbnails of up to four of the category's wallpapers.
     */
    @SerializedName("category_4_images")
    @Expose
    private List<String> category4Images;

    public String getCid() {
        return cid;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getTotalWallpaper() {
        return totalWallpaper;
    }

    public List<String> getCategory4Images() {
        return category4Images;
    }
}
