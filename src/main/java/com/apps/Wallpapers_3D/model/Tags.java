package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tags {

    /**
     * Same HD_WALLPAPER key as the list responses, but here it is read as a single Tag object
     * rather than a list.
     */
    @SerializedName("HD_WALLPAPER")
    @Expose
    private Tag tags = null;

    public Tag getTag() {
        return tags;
    }

    public void setTag(Tag tags) {
        this.tags = tags;
    }
}
