// Stand-in for the class Realm's build plugin would generate for Wallpaper: the managed copy the
// Realm stand-in stores. Fields stay in Wallpaper itself, so there is no object context to inject.
package io.realm;

import com.apps.Wallpapers_3D.model.Wallpaper;

import io.realm.internal.RealmObjectProxy;

public class WallpaperRealmProxy extends Wallpaper implements RealmObjectProxy {
    public WallpaperRealmProxy() {
    }

    @Override
    public void realm$injectObjectContext() {
    }
}
