// Host shim: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class, absent at sdk 35.
package android.app.wallpaper;

public final class WallpaperDescription {
}
