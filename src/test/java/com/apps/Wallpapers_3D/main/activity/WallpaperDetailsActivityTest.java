/*
 * Drives WallpaperDetailsActivity under Robolectric against the local API server, which setUp
 * starts and tearDown stops; each test first opens the activity through open(), which hands over
 * the wallpaper list and position in the shared ExtendedDataHolder rather than in the intent.
 * Helpers read what the screen shows: page() finds a view inside one pager page, pixel() renders a
 * view and samples its centre, and text(), icon() and status() read labels, drawable resource ids
 * and the latest dialog's status line. The server fills every image with a single colour, so one
 * centre pixel tells which wallpaper loaded. The helpers return 0 or null while a view is missing,
 * so Host.await conditions stay false until loading has finished. Counters the activity changes on
 * the server, such as downloads and ratings, are read back through details().
 */
package com.apps.Wallpapers_3D.main.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.model.CategoryImages;
import com.apps.Wallpapers_3D.model.WallpaperDetails;
import com.apps.Wallpapers_3D.model.hdwallpaper;
import com.apps.Wallpapers_3D.utilities.APIConfig;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.Tools;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import stubs.api.ApiServer;
import stubs.host.Host;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailsActivityTest {
    ApiServer api;
    /**
     * Each test starts by removing these extras from the holder, so anything an earlier test left
     * there can't change what the activity opens.
     */
    ExtendedDataHolder extras = ExtendedDataHolder.getInstance();

    @Before
    public void setUp() throws Exception {
        api = Host.startApi();
        // These four keys are all the extras the tests put or check; clearing them gives each test
        // the same starting point.
        for (String k : new String[]{"array_list", "position", "wallpaper", "wallpaper_id"}) extras.removeExtra(k);
    }

    @After
    public void tearDown() {
        api.stop();
    }

    /**
     * The whole body is read as UTF-8; a request that fails, such as a 404 from the server,
     * surfaces as an exception.
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    static String latest() throws Exception {
        // Only the wallpaper list from page 1 is serialised back to JSON, which is the form open()
        // puts under array_list.
        return Tools.getGson().toJson(Tools.getObject(get(APIConfig.getLatestWallpaper(1)), CategoryImages.class).getCategoryImage());
    }

    static hdwallpaper details(String id) throws Exception {
        // The details answer wraps a single wallpaper in the HD_WALLPAPER array, so element 0 is
        // the one asked for.
        return Tools.getObject(get(APIConfig.getWallpaperDetails(id)), WallpaperDetails.class).getHDWALLPAPER().get(0);
    }

    WallpaperDetailsActivity open(String json, int position) {
        // With json null no array_list is put, which the tests use to open the activity on the
        // favourites instead of a list.
        if (json != null) extras.putExtra("array_list", json);
        extras.putExtra("position", position);
        // setup() runs the activity through create, start, resume and visible, so its views are
        // laid out before the test touches them.
        return Robolectric.buildActivity(WallpaperDetailsActivity.class).setup().get();
    }

    static View page(WallpaperDetailsActivity a, int position, int id) {
        // A holder exists only for a page the RecyclerView has laid out; a page off screen or not
        // yet bound gives null here and from this method.
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.pager)).findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView.findViewById(id);
    }

    static void swipe(WallpaperDetailsActivity a, int position) {
        ((RecyclerView) a.findViewById(R.id.pager)).smoothScrollToPosition(position);
        // Advancing the paused main looper by 3 seconds lets the smooth scroll finish and the
        // page-change handling run before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static int pixel(View v) {
        // A null or unmeasured view yields 0. No expected colour is 0, because they all have full
        // alpha, so an await on this value keeps waiting.
        if (v == null || v.getWidth() == 0) return 0;
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // A 360x640 view is sampled at (180, 320); any point works, because each served image is
        // one flat colour.
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    static int icon(View v) {
        // The shadow reports the resource id the drawable was created from, which lets a test tell
        // the favourite and non-favourite icons apart.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String text(View v) {
        return v == null ? null : ((TextView) v).getText().toString();
    }

    static String status() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null when no dialog has been shown, and also when the latest one has no
        // status_text view.
        return d == null ? null : text(d.findViewById(R.id.status_text));
    }

    // Swiping the pager brings the page's image, counts, stars, tags and related; the info toggles.
    @Test
    public void swipeShowsEachPage() throws Exception {
        WallpaperDetailsActivity a = open(latest(), 0);
        RecyclerView similar = a.findViewById(R.id.recyclerView_similar);
        assertEquals("12", text(a.findViewById(R.id.like_pic)));
        swipe(a, 2);
        // The page image and the first related thumbnail both come from the server, so the test
        // waits for both colours before checking the counts that belong to page 2.
        Host.await(() -> pixel(page(a, 2, R.id.img)) == 0xFF000080 && pixel(similar.getChildAt(0)) == 0xFF800000);
        // The activity's position must follow the pager, because the counts and stars below are
        // read for whichever page that field points at.
        assertEquals(2, a.position);
        assertEquals("120", text(a.findViewById(R.id.like_pic)));
        assertEquals("430", text(a.findViewById(R.id.view_pic)));
        ViewGroup stars = a.findViewById(R.id.ratingBar);
        for (int i = 0; i < 5; i++) {
            // The rating shows as four lit stars and one unlit: the child at index i is on only
            // while i < 4.
            assertEquals(i < 4 ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off, icon(stars.getChildAt(i)));
        }
        assertEquals("space\nstars\nblue\n", Host.texts(a.findViewById(R.id.recyclerView)));
        View info = a.findViewById(R.id.info), ll_info = a.findViewById(R.id.ll_info);
        // The first tap hides ll_info and shows info; the second tap restores both, so the toggle
        // is checked in both directions.
        a.findViewById(R.id.ll_info_root).performClick();
        assertEquals(View.GONE, ll_info.getVisibility());
        assertEquals(View.VISIBLE, info.getVisibility());
        a.findViewById(R.id.ll_info_root).performClick();
        assertEquals(View.VISIBLE, ll_info.getVisibility());
        assertEquals(View.GONE, info.getVisibility());
    }

    // The related wallpapers show under the page and a tap opens the details over them.
    @Test
    public void relatedWallpapersOpenDetails() throws Exception {
        WallpaperDetailsActivity a = open(latest(), 2);
        RecyclerView similar = a.findViewById(R.id.recyclerView_similar);
        // Both related thumbnails must have loaded before the tap, otherwise child 1 might not be
        // there to click.
        Host.await(() -> similar.getChildCount() == 2 && pixel(similar.getChildAt(0)) == 0xFF800000 && pixel(similar.getChildAt(1)) == 0xFF008000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_similar).getVisibility());
        similar.getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WallpaperDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The second activity is built from the intent captured from the tap, so it reads whatever
        // that tap left for it.
        WallpaperDetailsActivity b = Robolectric.buildActivity(WallpaperDetailsActivity.class, next).setup().get();
        Host.await(() -> pixel(page(b, 1, R.id.img)) == 0xFF008000);
        assertEquals("3", text(b.findViewById(R.id.like_pic)));
    }

    // The like button adds and removes the page's wallpaper, in a list and in the favourites.
    @Test
    public void likeAndUnlike() throws Exception {
        WallpaperDetailsActivity a = open(latest(), 0);
        View like = a.findViewById(R.id.like);
        like.performClick();
        assertEquals(R.drawable.ic_favorite_white, icon(like));
        // The stored favourite is checked through Realm as well as through the icon, so the icon
        // alone can't satisfy the test.
        assertTrue(a.realmDatabase.checkWallpaper("12"));
        like.performClick();
        assertEquals(R.drawable.ic_un_favorite_white, icon(like));
        assertFalse(a.realmDatabase.checkWallpaper("12"));
        // This like, and the one made after swiping to page 1, leave wallpapers 12 and 7 stored
        // for the favourites checks that follow.
        like.performClick();
        swipe(a, 1);
        like.performClick();
        extras.removeExtra("array_list");
        // The test expects wallpaper 12 at position 0 of the favourites, so unliking it there must
        // remove 12 while 7 stays.
        WallpaperDetailsActivity fav = open(null, 0);
        View favLike = fav.findViewById(R.id.like);
        favLike.performClick();
        assertEquals(R.drawable.ic_un_favorite_white, icon(favLike));
        assertFalse(fav.realmDatabase.checkWallpaper("12"));
        favLike.performClick();
        assertEquals(R.drawable.ic_favorite_white, icon(favLike));
        // Liking 12 again from the favourites must add it back without dropping 7.
        assertTrue(fav.realmDatabase.checkWallpaper("12") && fav.realmDatabase.checkWallpaper("7"));
    }

    // The star picked in the rate dialog reaches the stand-in and the thanks show; a cancelled pick is not sent.
    @Test
    public void rateFromThePage() throws Exception {
        WallpaperDetailsActivity a = open(latest(), 0);
        page(a, 0, R.id.rate).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((ViewGroup) d.findViewById(R.id.ratingBar)).getChildAt(4).performClick();
        d.findViewById(R.id.close).performClick();
        page(a, 0, R.id.rate).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        // Sending before any star is picked in the reopened dialog must end in the error toast,
        // which shows that the closed dialog's pick was not carried over.
        d2.findViewById(R.id.send_rate).performClick();
        Host.await(() -> "Something went wrong, please try again".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewGroup) d2.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        d2.findViewById(R.id.send_rate).performClick();
        // On success the status line shows the thanks and the dialog closes.
        Host.await(() -> "Thanks for rating".equals(status()));
        assertFalse(d2.isShowing());
        hdwallpaper w = details("12");
        // The server stores each rating as avg = (avg * count + n) / (count + 1), adds one to the
        // count and formats the average to one decimal, so this checks that exactly one rating was
        // stored.
        assertEquals("7 3.4", w.getTotalRate() + " " + w.getRateAvg());
    }

    // A download is counted, shows its progress, writes the JPEG, adds it to the gallery and says so.
    @Test
    public void downloadSavesToGallery() throws Exception {
        // Both storage permissions are granted first, so the download goes straight to writing the
        // file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperDetailsActivity a = open(latest(), 0);
        page(a, 0, R.id.download).performClick();
        Host.await(() -> "Wallpaper saved".equals(status()));
        // The saved name is the image's file name with ".jpeg" appended, in the "Wallpapers 3D"
        // folder of external storage.
        File f = new File(Environment.getExternalStorageDirectory(), "Wallpapers 3D/12.png.jpeg");
        byte[] jpeg = Files.readAllBytes(f.toPath());
        // A JPEG file starts with the bytes FF D8, so the file was re-encoded and not copied as
        // PNG bytes.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        Bitmap saved = BitmapFactory.decodeFile(f.getPath());
        // The server's full image is 360x640 and its thumbnail 90x160, so this size shows that the
        // full image was downloaded.
        assertEquals("360x640", saved.getWidth() + "x" + saved.getHeight());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f.getPath()));
        // A progress dialog must have reached 100% and then been dismissed; all shown dialogs are
        // searched, because others may have opened since.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> "100%".equals(text(d.findViewById(R.id.tvPercent))) && !d.isShowing()));
        // The server adds one to total_download for each download call, so this expects exactly
        // one count for the single download.
        assertEquals("13", details("12").getTotalDownload());
    }

    // An existing file, the download dialog's close button and no network each say it failed.
    @Test
    public void downloadFailures() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        WallpaperDetailsActivity a = open(latest(), 0);
        File f = new File(Environment.getExternalStorageDirectory(), "Wallpapers 3D/12.png.jpeg");
        f.getParentFile().mkdirs();
        // Creating the target file beforehand makes the first download meet an existing file.
        assertTrue(f.createNewFile());
        page(a, 0, R.id.download).performClick();
        Host.await(() -> status() != null && status().contains("already exists"));
        assertTrue(f.delete());
        page(a, 0, R.id.download).performClick();
        // Main-looper tasks are run one at a time, with short sleeps for background work, until
        // the progress dialog with tvPercent is showing; the cap of 4000 rounds of 5 ms stops the
        // test after about 20 seconds.
        for (int i = 0; ShadowDialog.getLatestDialog().findViewById(R.id.tvPercent) == null; i++) {
            assertTrue(i < 4000);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        // Closing while the download is running must cancel it.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
        Host.settle(1000);
        assertEquals("The wallpaper could not be saved", status());
        // A cancelled download must leave no partial file behind.
        assertFalse(f.exists());
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        page(a, 0, R.id.download).performClick();
        // This is asserted without waiting, so the no-network message must appear during the click
        // itself.
        assertEquals("No internet connection", status());
    }

    // Set as wallpaper gives the page's bitmap to home, lock or both; nothing opens over the placeholder.
    @Test
    public void setAsWallpaper() throws Exception {
        // Page 0's full image is pointed at images/0.png; the test expects that page to keep its
        // placeholder.
        WallpaperDetailsActivity a = open(latest().replace("images/12.png", "images/0.png"), 0);
        page(a, 0, R.id.set_wallpaper).performClick();
        // Over a placeholder, set-wallpaper must not open the bottom sheet.
        assertFalse(ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        swipe(a, 1);
        Host.await(() -> pixel(page(a, 1, R.id.img)) == 0xFF800000);
        // The bitmap actually on screen is kept, so each button is checked against the exact
        // pixels that were shown.
        Bitmap shown = ((BitmapDrawable) ((ImageView) page(a, 1, R.id.img)).getDrawable()).getBitmap();
        ShadowWallpaperManager wm = shadowOf(WallpaperManager.getInstance(a));
        int[] buttons = {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen};
        for (int i = 0; i < 3; i++) {
            // Clearing the shadow's stored wallpapers each round stops a bitmap set in an earlier
            // round from passing this round's checks.
            ShadowWallpaperManager.reset();
            page(a, 1, R.id.set_wallpaper).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(buttons[i]).performClick();
            assertFalse(sheet.isShowing());
            // Home is set for i = 0 (home_screen) and i = 2 (home_and_lock_screen), and lock for i
            // = 1 and 2, so each button must set exactly its own targets.
            assertEquals(i != 1, shown.sameAs(wm.getBitmap(WallpaperManager.FLAG_SYSTEM)));
            assertEquals(i != 0, shown.sameAs(wm.getBitmap(WallpaperManager.FLAG_LOCK)));
        }
    }

    // Full screen shows the page's wallpaper, from the favourites and from a list, despite a stale "wallpaper_id" or "array_list".
    @Test
    public void openFullScreen() throws Exception {
        // Liking the first wallpaper of a list, 12, gives the favourites a known first entry.
        open(latest(), 0).findViewById(R.id.like).performClick();
        extras.removeExtra("array_list");
        WallpaperDetailsActivity fav = open(null, 0);
        page(fav, 0, R.id.full_screen).performClick();
        assertFullScreen(fav, 0xFF008080);
        WallpaperDetailsActivity list = open(latest(), 1);
        page(list, 1, R.id.full_screen).performClick();
        assertFullScreen(list, 0xFF800000);
        // Back on the favourites, the list opened since doesn't send the stored wallpaper through plain Gson.
        page(fav, 0, R.id.full_screen).performClick();
        // The holder still holds a wallpaper_id at this point, yet the favourites' full screen
        // must still show the favourite's own colour.
        assertTrue(extras.hasExtra("wallpaper_id"));
        assertFullScreen(fav, 0xFF008080);
    }

    static void assertFullScreen(WallpaperDetailsActivity from, int colour) {
        // getNextStartedActivity takes the next started intent off Robolectric's queue, so each
        // call pairs with the full-screen click made just before it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        ImageActivity full = Robolectric.buildActivity(ImageActivity.class, next).setup().get();
        Host.await(() -> pixel(full.findViewById(R.id.image)) == colour);
    }
}
