/*
 * Builds the request URLs for the wallpaper web API. Endpoints without parameters are fixed
 * constants, and each static method appends its arguments to URL_BASE by string concatenation.
 */
package com.apps.Wallpapers_3D.utilities;

public class APIConfig {
    public static final String CAT_LIST = "http://wallpapers-api.example/3d_wallpaper_web_services/api.php?cat_list";
    public static final String CONTACT_US = "http://wallpapers-api.example/3d_wallpaper_web_services/api.php?url";
    public static final String GET_BEST_WALLPAPER = "http://wallpapers-api.example/3d_wallpaper_web_services/api.php?get_best_wallpaper";
    public static final String MOST_SEARCHED_TAGS = "http://wallpapers-api.example/3d_wallpaper_web_services/api.php?get_most_searched_wall_tags";
    /**
     * URL_BASE already ends in "?", so each builder appends its first query key straight after it.
     */
    private static final String URL_BASE = "http://wallpapers-api.example/3d_wallpaper_web_services/api.php?";

    /**
     * For example, downloadWallpaper("7") gives "...api.php?wallpaper_download_id=7".
     */
    public static String downloadWallpaper(String wall_id) {
        return URL_BASE + "wallpaper_download_id=" + wall_id;
    }

    public static String getWallpaperDetails(String wall_id) {
        return URL_BASE + "v2_wallpaper_id=" + wall_id;
    }

    /**
     * For example, rateWallpaper(12, 4) gives "...api.php?wallpaper_rate&wall_id=12&rate=4".
     */
    public static String rateWallpaper(int wall_id, int rate) {
        return URL_BASE + "wallpaper_rate&wall_id=" + wall_id + "&rate=" + rate;
    }

    /**
     * For example, getCategoryDetails("5", 2) gives "...api.php?v2_cat_id=5&page=2".
     */
    public static String getCategoryDetails(String catId, int page) {
        return URL_BASE + "v2_cat_id=" + catId + "&page=" + page;
    }

    public static String getSearchResult(String tag, int page) {
        // The tag is appended exactly as given, so any spaces or "&" in it go into the URL
        // unchanged.
        return URL_BASE + "wallpaper_search_tags&tag=" + tag + "&page=" + page;
    }

    /**
     * The list builders differ only in their action key, and each takes a page number for paging.
     */
    public static String getMostDownload(int page) {
        return URL_BASE + "get_wallpaper_most_downloaded&page=" + page;
    }

    public static String getMostRated(int page) {
        return URL_BASE + "get_wallpaper_most_rated&page=" + page;
    }

    public static String getMostViewed(int page) {
        return URL_BASE + "get_wallpaper_most_viewed&page=" + page;
    }

    public static String getLatestWallpaper(int page) {
        return URL_BASE + "v2_wallpaper_latest&page=" + page;
    }
}
