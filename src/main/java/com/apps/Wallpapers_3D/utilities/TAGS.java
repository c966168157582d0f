package com.apps.Wallpapers_3D.utilities;

/**
 * Card heights in pixels for the staggered wallpaper grids.
 */
public interface TAGS {
    int HEIGHT = Tools.convertDpToPixel(200);
    int HEIGHT_BIG = Tools.convertDpToPixel(280);
}
