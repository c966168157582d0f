/*
 * Keeps favourite wallpapers in the default Realm, keyed by the "id" field. Each write opens and
 * commits its own transaction on the one Realm instance taken in the constructor. Realm instances
 * are bound to the thread that opened them, so every call must come from that thread.
 */
package com.apps.Wallpapers_3D.utilities;

import android.content.Context;

import com.apps.Wallpapers_3D.model.Wallpaper;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * The favourite wallpapers, stored in Realm by id.
 */
public class RealmDatabase {
    private final Realm realm;

    public RealmDatabase(Context context) {
        realm = Realm.getDefaultInstance();
    }

    public boolean checkWallpaper(String id) {
        return realm.where(Wallpaper.class).equalTo("id", id).findFirst() != null;
    }

    public void addFavorite(Wallpaper wallpaper) {
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(wallpaper);
        realm.commitTransaction();
    }

    public void removeFavorite(String id) {
        realm.beginTransaction();
        // Deletes every row whose id matches; when none match, the transaction still commits and
        // nothing changes.
        realm.where(Wallpaper.class).equalTo("id", id).findAll().deleteAllFromRealm();
        realm.commitTransaction();
    }

    /**
     * A live list: it follows later additions and removals.
     */
    public RealmResults<Wallpaper> getFavoriteList() {
        return realm.where(Wallpaper.class).findAll();
    }
}
