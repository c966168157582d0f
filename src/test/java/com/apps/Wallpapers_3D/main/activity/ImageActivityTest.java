/*
 * Robolectric tests of the full-screen wallpaper screen, run against the API that Host.startApi
 * returns and stopped in tearDown. Each test puts a wallpaper's JSON into ExtendedDataHolder and
 * builds ImageActivity. It then passes Host.await the condition that the shown bitmap differs from
 * the placeholder, and only then clicks a control. Results are checked in Realm, the
 * WallpaperManager shadow, the saved file and media scan, the started intents, or the counters the
 * API reports afterwards.
 */
package com.apps.Wallpapers_3D.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.model.CategoryImages;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.APIConfig;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.RealmDatabase;
import com.apps.Wallpapers_3D.utilities.Tools;

import java.io.File;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;
import stubs.host.Host;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {
    ApiServer api;
    Wallpaper wallpaper; // the newest: id 12, #008080

    @Before
    public void setUp() throws Exception {
        api = Host.startApi();
        // The holder is a process-wide singleton whose extras outlive each test, so a key left by
        // an earlier test, such as wallpaper_id, would otherwise be read by the next activity.
        for (String key : new String[]{"array_list", "position", "wallpaper", "wallpaper_id"}) {
            ExtendedDataHolder.getInstance().removeExtra(key);
        }
        // Taken from the API's own answer, so the JSON handed to the screen matches what the
        // server serves.
        wallpaper = latest(0);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    static String get(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
    }

    static Wallpaper latest(int index) throws Exception {
        // getObject returns null for JSON it cannot read, so a malformed answer fails here with a
        // NullPointerException rather than later.
        return Tools.getObject(get(APIConfig.getLatestWallpaper(1)), CategoryImages.class).getCategoryImage().get(index);
    }

    ImageActivity open(String key, String json) {
        ExtendedDataHolder.getInstance().putExtra(key, json);
        // setup() drives the activity through create, start and resume, so its views and the image
        // load are running when it returns.
        final ImageActivity activity = Robolectric.buildActivity(ImageActivity.class).setup().get();
        // The image arrives asynchronously. Comparing pixels with sameAs against the decoded
        // placeholder holds the test until the real bitmap is drawn.
        Host.await(() -> !shown(activity).sameAs(placeholder(activity)));
        return activity;
    }

    static Bitmap shown(ImageActivity activity) {
        // Assumes the image view holds a BitmapDrawable; any other drawable type would throw
        // ClassCastException here.
        return ((BitmapDrawable) activity.image.getDrawable()).getBitmap();
    }

    static Bitmap placeholder(ImageActivity activity) {
        return android.graphics.BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_placeholder);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or the latest one is closed, so a
        // contains check given to Host.await stays false until the expected dialog appears.
        return dialog != null && dialog.isShowing() ? Host.texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test // the full screen shows the wallpaper it is given, under either extra; like and unlike; the banner asks for an ad
    public void showsWallpaperAndToggledLike() throws Exception {
        ImageActivity activity = open("wallpaper", Tools.getGson().toJson(wallpaper));
        assertEquals(Color.parseColor("#008080"), shown(activity).getPixel(5, 5));
        assertTrue(activity.mAdView.isLoading() && activity.mAdView.getAdListener() != null);

        // The first click stores the wallpaper under id "12" and switches to the filled icon; the
        // second click deletes it and restores the outline icon.
        activity.like.performClick();
        assertTrue(new RealmDatabase(activity).checkWallpaper("12"));
        assertEquals(R.drawable.ic_favorite_white, shadowOf(activity.like.getDrawable()).getCreatedFromResId());
        activity.like.performClick();
        assertFalse(new RealmDatabase(activity).checkWallpaper("12"));
        assertEquals(R.drawable.ic_un_favorite_white, shadowOf(activity.like.getDrawable()).getCreatedFromResId());

        // Removing the first key means the second activity can find its wallpaper only under
        // wallpaper_id.
        ExtendedDataHolder.getInstance().removeExtra("wallpaper");
        ImageActivity other = open("wallpaper_id", Tools.getGson().toJson(latest(1)));
        assertEquals(Color.parseColor("#800000"), shown(other).getPixel(5, 5));
    }

    @Test // set as wallpaper: home, lock or both reach WallpaperManager; nothing opens over the placeholder
    public void setsWallpaper() {
        ImageActivity activity = open("wallpaper", Tools.getGson().toJson(wallpaper));
        activity.set_wallpaper.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The set-wallpaper click opens a choice dialog; lock_screen picks the lock screen alone.
        sheet.findViewById(R.id.lock_screen).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The shadow keeps one bitmap per flag, so lock holds the image and system stays null.
        assertEquals(Color.parseColor("#008080"), shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getPixel(1, 1));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertFalse(sheet.isShowing());

        // With only the placeholder shown, the click must not open a new dialog, so the latest
        // dialog is still the earlier sheet.
        activity.image.setImageResource(R.drawable.ic_placeholder);
        activity.set_wallpaper.performClick();
        assertEquals(sheet, ShadowDialog.getLatestDialog());
    }

    @Test // download: counted on the stand-in, the JPEG saved and added to the gallery, the outcome said
    public void downloadsWallpaper() throws Exception {
        // The permissions are granted on the application's shadow, so the save proceeds without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageActivity activity = open("wallpaper", Tools.getGson().toJson(wallpaper));
        activity.download.performClick();
        Host.await(() -> dialogText().contains(activity.getString(R.string.successful_save)));
        // Expects a folder named "Wallpapers 3D" in external storage, holding a file named after
        // the image with ".jpeg" added.
        File saved = new File(Environment.getExternalStorageDirectory(), "Wallpapers 3D/12.png.jpeg");
        assertTrue(saved.length() > 0);
        assertEquals(saved.getPath(), org.robolectric.shadows.ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // The download is also counted on the API, whose latest list now reports total_download as
        // 13.
        assertTrue(get(APIConfig.getLatestWallpaper(1)).contains("\"total_download\":\"13\""));

        activity.download.performClick(); // the file is there now: the save fails and says so
        Host.await(() -> dialogText().contains("already exists"));
    }

    @Test // share: the shown image goes to other apps through an ACTION_SEND chooser
    public void sharesImage() {
        ImageActivity activity = open("wallpaper", Tools.getGson().toJson(wallpaper));
        activity.share.performClick();
        // Sharing finishes asynchronously, so the test waits until a started activity is queued.
        Host.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, together with the stream uri
        // that shareImage inserted.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test // rate: the stars picked reach the stand-in and the thanks show
    public void ratesWallpaper() throws Exception {
        ImageActivity activity = open("wallpaper", Tools.getGson().toJson(wallpaper));
        activity.rate.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup stars = dialog.findViewById(R.id.ratingBar);
        // Child 4 of the rating bar is the fifth star.
        stars.getChildAt(4).performClick();
        dialog.findViewById(R.id.send_rate).performClick();
        Host.await(() -> dialogText().contains(activity.getString(R.string.thanks_for_rating)));
        // Reads the details endpoint for id 12 to confirm that the rating reached the API.
        assertTrue(get(APIConfig.getWallpaperDetails("12")).contains("\"total_rate\":\"7\""));
    }
}
