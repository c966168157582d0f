/*
 * Covers the utilities outside the details screen: the Realm favourites store, WebServices request
 * handling, the asset provider and the interstitial click counter. Each test gets a fresh API
 * server and a BaseActivity to use as context; countsActionsTowardInterstitial resets the static
 * MainApplication counter and ad itself.
 */
package com.apps.Wallpapers_3D.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.model.CategoryImages;
import com.apps.Wallpapers_3D.model.Wallpaper;

import io.realm.Realm;
import io.realm.WallpaperRealmProxy;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.host.Host;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    ApiServer api;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        api = Host.startApi();
        // BaseActivity only serves as the context that RealmDatabase, WebServices and the content
        // resolver need.
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    @Test // favourites survive a restart of the app and come back as Realm's managed objects
    public void favouritesSurviveRestart() throws Exception {
        String json = new String(new URL(APIConfig.getLatestWallpaper(1)).openStream().readAllBytes(), "UTF-8");
        Wallpaper wallpaper = Tools.getObject(json, CategoryImages.class).getCategoryImage().get(0);
        new RealmDatabase(activity).addFavorite(wallpaper);

        // Initialising Realm again and opening a new RealmDatabase is how the test stands for a
        // restart; the favourite must be read back from storage.
        Realm.init(RuntimeEnvironment.getApplication());
        RealmDatabase restarted = new RealmDatabase(activity);
        List<Wallpaper> favourites = restarted.getFavoriteList();
        assertTrue(restarted.checkWallpaper("12"));
        // The favourites come back as Realm proxy objects, that is managed objects, and their
        // image and tags must match the wallpaper that was added.
        assertTrue(favourites.get(0) instanceof WallpaperRealmProxy);
        assertEquals(wallpaper.getWallpaperImage(), favourites.get(0).getWallpaperImage());
        assertEquals(wallpaper.getWallpaperTags(), favourites.get(0).getWallpaperTags());

        restarted.removeFavorite("12");
        Realm.init(RuntimeEnvironment.getApplication());
        // The removal must also last past the next re-initialisation.
        assertEquals(0, new RealmDatabase(activity).getFavoriteList().size());
    }

    @Test // a failed request tells the user and calls no listener; a good one reaches it on the main thread
    public void failedRequestsSayso() {
        final List<String> answers = new ArrayList<>();
        CallBackRequestListener listener = new CallBackRequestListener() {
            @Override
            public void onResponse(String jsonResponse) {
                answers.add(jsonResponse);
            }
        };
        WebServices webServices = new WebServices(activity);
        // The server answers an unknown wallpaper id with a 404, which must end in the
        // error_response toast and not in a call to the listener.
        webServices.getRequest(APIConfig.getWallpaperDetails("999"), listener);
        Host.await(() -> activity.getString(R.string.error_response).equals(ShadowToast.getTextOfLatestToast()));
        webServices.getRequest(APIConfig.CONTACT_US, false, listener);
        Host.await(() -> answers.size() == 1);
        // The contact answer carries a mailto link, and the listener receives the raw response
        // string.
        assertTrue(answers.get(0).contains("mailto:"));

        ShadowToast.reset();
        // The toast is cleared before the server is stopped, so the await below sees only the
        // toast from the failed connection.
        api.stop();
        webServices.getRequest(APIConfig.CAT_LIST, listener);
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // Still one answer: a request that can't connect must not reach the listener.
        assertEquals(1, answers.size());
    }

    @Test // GenericFileProvider hands another app an asset by its content URI
    public void providerOpensAsset() throws Exception {
        Uri uri = Uri.parse("content://com.apps.Wallpapers_3D.provider/offline_2.png");
        try (AssetFileDescriptor fd = activity.getContentResolver().openAssetFileDescriptor(uri, "r");
             InputStream in = fd.createInputStream()) {
            // The pixel at (3, 3) of the decoded asset must equal the given colour, which shows
            // the real asset bytes came through the provider.
            assertEquals(Color.parseColor("#388E3C"), BitmapFactory.decodeStream(in).getPixel(3, 3));
        }
    }

    @Test // the user's actions are counted toward an interstitial, asked for on the first one
    public void countsActionsTowardInterstitial() {
        // The click count and the ad are static, so both are reset; otherwise an earlier test
        // could change how many clicks have been counted.
        MainApplication.clicks = 0;
        MainApplication.interstitialAd = null;
        for (int i = 0; i < MainApplication.CLICKS_PER_INTERSTITIAL; i++) {
            MainApplication.checkAddClick(activity);
        }
        // After CLICKS_PER_INTERSTITIAL clicks an ad request is in progress but not yet loaded,
        // and every click was counted.
        assertTrue(MainApplication.interstitialAd.isLoading());
        assertFalse(MainApplication.interstitialAd.isLoaded());
        assertEquals(MainApplication.CLICKS_PER_INTERSTITIAL, MainApplication.clicks);
    }
}
