/*
 * Gson target for a response whose HD_WALLPAPER key holds a list of Wallpaper objects.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryImages {

    @SerializedName("HD_WALLPAPER")
    @Expose
    private List<Wallpaper> categoryImage = null;

    public List<Wallpaper> getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(List<Wallpaper> categoryImage) {
        this.categoryImage = categoryImage;
    }

}
