/*
 * Gson model holding the tag list read from the "tags" key; MainActivity reaches it through
 * Tags.getTag().
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Tag {

    /**
     * The tags, most searched first.
     */
    @SerializedName("tags")
    @Expose
    private List<String> tags;

    public List<String> getTags() {
        return tags;
    }
}
