/*
 * Gson JsonSerializer that writes a Wallpaper as a flat JSON object, using the same keys as the
 * @SerializedName annotations. Values are read through the getters, so a Realm-managed instance
 * yields its stored values.
 */
package com.apps.Wallpapers_3D.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class WallpaperSerializer implements JsonSerializer<Wallpaper> {

    @Override
    public JsonElement serialize(Wallpaper src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject jsonObject = new JsonObject();
        // addProperty turns a null String into JSON null, so the key is still written when a field
        // is unset.
        jsonObject.addProperty("id", src.getId());
        jsonObject.addProperty("cat_id", src.getCatId());
        jsonObject.addProperty("wallpaper_image", src.getWallpaperImage());
        jsonObject.addProperty("wallpaper_image_thumb", src.getWallpaperImageThumb());
        jsonObject.addProperty("wallpaper_image_thumb_custom", src.getWallpaperImageThumb168x300());
        jsonObject.addProperty("total_views", src.getTotalViews());
        jsonObject.addProperty("total_rate", src.getTotalRate());
        jsonObject.addProperty("rate_avg", src.getRateAvg());
        jsonObject.addProperty("total_download", src.getTotalDownload());
        jsonObject.addProperty("cid", src.getCid());
        jsonObject.addProperty("category_name", src.getCategoryName());
        jsonObject.addProperty("category_image", src.getCategoryImage());
        jsonObject.addProperty("category_image_thumb", src.getCategoryImageThumb());
        // Tags are written as one string, not a JSON array. A null list becomes the text "null";
        // any other list becomes its toString output.
        jsonObject.addProperty("wallpaper_tags", String.valueOf(src.getWallpaperTags()));

        return jsonObject;
    }
}
