/*
 * Gson target for a response whose HD_WALLPAPER key holds a list of Wallpaper objects.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BestWallpapers {

    @SerializedName("HD_WALLPAPER")
    @Expose
    private List<Wallpaper> bestWallpaper = null;

    public List<Wallpaper> getBestWallpaper() {
        return bestWallpaper;
    }

    public void setBestWallpaper(List<Wallpaper> bestWallpaper) {
        this.bestWallpaper = bestWallpaper;
    }

}
