package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WallpaperDetails {

    /**
     * Stays null when the response has no HD_WALLPAPER key, so callers must check it before
     * iterating.
     */
    @SerializedName("HD_WALLPAPER")
    @Expose
    private List<hdwallpaper> hDWALLPAPER = null;

    public List<hdwallpaper> getHDWALLPAPER() {
        return hDWALLPAPER;
    }

    public void setHDWALLPAPER(List<hdwallpaper> hDWALLPAPER) {
        this.hDWALLPAPER = hDWALLPAPER;
    }

}
