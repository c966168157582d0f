// Stand-in for an API 36 class, on the host's side only: Robolectric 4.18.1's shadow of
// WallpaperManager names it, and SDK 35 (the host's Android) lacks it, so WallpaperManager could
// not load under Robolectric without it. The app never uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
