/*
 * Robolectric tests of the main screen, run against the API that Host.startApi returns. Each test
 * builds MainActivity and selects a tab by index: 0 latest, 1 to 3 the ranked lists, 4 best, 5
 * categories, 6 search, 7 favourites, 8 offline, 9 contact. It reads the view the tab placed in
 * R.id.content, taps items, and checks which activity was started and what went into
 * ExtendedDataHolder. A list handed to the details screen is held as JSON under array_list, with
 * the tapped index under position; heldIds turns that JSON back into ids for comparison.
 */
package com.apps.Wallpapers_3D.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.RealmDatabase;
import com.etsy.android.grid.StaggeredGridView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.api.ApiServer;
import stubs.host.Host;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The holder is a process-wide singleton, so setUp clears the four keys the screens write
     * before each test.
     */
    static final ExtendedDataHolder HOLDER = ExtendedDataHolder.getInstance();
    ApiServer api;
    ActivityController<MainActivity> controller;
    MainActivity a;

    @Before
    public void setUp() throws Exception {
        for (String key : new String[]{"array_list", "position", "wallpaper", "wallpaper_id"}) HOLDER.removeExtra(key);
        api = Host.startApi();
    }

    @After
    public void tearDown() {
        api.stop();
    }

    void start(int tab) {
        // setup() brings the activity to resumed, and tab 0 is already selected then, so only
        // other indexes call tab.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        if (tab > 0) tab(tab);
    }

    void tab(int tab) {
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(tab).select();
    }

    View shown() {
        // The section the current tab shows is the first child of R.id.content; callers cast it to
        // the grid or list they expect.
        return ((ViewGroup) a.findViewById(R.id.content)).getChildAt(0);
    }

    StaggeredGridView grid(int count) {
        StaggeredGridView grid = (StaggeredGridView) shown();
        // Waits for at least count items in the adapter and at least one laid-out child, so that
        // getChildAt clicks hit real cards.
        Host.await(() -> grid.getCount() >= count && grid.getChildCount() > 0);
        Host.settle(300);
        return grid;
    }

    void opened(Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive opened calls check
        // successive launches in order.
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    static List<String> ids(String csv) {
        return Arrays.asList(csv.split(","));
    }

    static List<String> ids(ListAdapter adapter) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) ids.add(((Wallpaper) adapter.getItem(i)).getId());
        return ids;
    }

    static List<String> heldIds() {
        List<String> ids = new ArrayList<>();
        // Parses the held string as a JSON array and reads each object's id as a string, matching
        // what the adapter's Wallpaper.getId gives.
        for (JsonElement e : JsonParser.parseString((String) HOLDER.getExtra("array_list")).getAsJsonArray()) ids.add(e.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    static void swipeUp(View v) {
        long t = SystemClock.uptimeMillis();
        // A synthetic drag from 90% of the height up to 20% in ten-millisecond steps. Example for
        // a view 1000 px tall: y is 900, the moves go 810, 720 and on down to 180, and the finger
        // lifts at 900 / 5 = 180.
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.9f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y - i * y / 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x, y / 5, 0));
    }

    @Test // Latest: the first screen shows pages 1 and 2 once each; a tap opens the details over the list
    public void latestOpensDetails() {
        start(0);
        StaggeredGridView grid = grid(10);
        // Ten ids with none repeated show that both pages arrived and neither was added twice.
        assertEquals(ids("12,7,9,4,5,11,2,14,8,10"), ids(grid.getAdapter()));
        grid.getChildAt(2).performClick();
        opened(WallpaperDetailsActivity.class);
        // The held list must be the adapter's items in the same order, since position indexes into
        // it.
        assertEquals(ids(grid.getAdapter()), heldIds());
        // getExtra returns an Integer, and assertEquals(Object, Object) compares it with the
        // autoboxed 2.
        assertEquals(2, HOLDER.getExtra("position"));
    }

    @Test // Paging: scrolling to the end again and again asks for each page once (a progress dialog a request), none after the last
    public void pagingLoadsEachPageOnce() {
        start(0);
        StaggeredGridView grid = grid(10);
        // Eight swipes are more than the remaining pages need, so any request sent after the last
        // page would show up as an extra dialog.
        for (int i = 0; i < 8; i++) {
            swipeUp(grid);
            Host.settle(300);
        }
        assertEquals(ids("12,7,9,4,5,11,2,14,8,10,3,6,1,13"), ids(grid.getAdapter()));
        assertEquals(4, ShadowDialog.getShownDialogs().size());
    }

    @Test // Most viewed, most rated, most downloaded: each tab its own order
    public void rankedTabs() {
        start(0);
        // One expected order per ranked tab, read as want[tab - 1] for tabs 1 to 3.
        String[] want = {"7,13,11,3,9,1,5,14,6,10", "7,3,13,6,1,11,5,9,12,2", "3,9,1,7,14,5,13,2,11,6"};
        for (int tab = 1; tab <= 3; tab++) {
            tab(tab);
            assertEquals(ids(want[tab - 1]), ids(grid(10).getAdapter()));
        }
    }

    @Test // Best: a tap opens the full screen image of that wallpaper
    public void bestOpensImage() {
        start(4);
        StaggeredGridView grid = grid(6);
        assertEquals(ids("7,3,13,6,1,11"), ids(grid.getAdapter()));
        grid.getChildAt(2).performClick();
        opened(ImageActivity.class);
        // Best hands over only the tapped wallpaper's JSON under wallpaper_id, so only its id is
        // read back.
        assertEquals("13", JsonParser.parseString((String) HOLDER.getExtra("wallpaper_id")).getAsJsonObject().get("id").getAsString());
    }

    @Test // Categories: the four with counts and images; a tap lists that category's wallpapers, which open the details
    public void categories() {
        start(5);
        Host.await(() -> shown() instanceof RecyclerView && ((RecyclerView) shown()).getChildCount() == 4);
        RecyclerView list = (RecyclerView) shown();
        assertEquals("Nature\n( 6 ) wallpapers\nSpace\n( 3 ) wallpapers\nAbstract\n( 3 ) wallpapers\nCities\n( 2 ) wallpapers\n", Host.texts(list));
        String images = "";
        // Writes x for each image slot shown and - for each hidden one, four per category row. The
        // expected string shows min(count, 4) slots: Nature with 6 gives xxxx, Space and Abstract
        // with 3 give xxx-, Cities with 2 gives xx--.
        for (int i = 0; i < 4; i++) for (int img : new int[]{R.id.img1, R.id.img2, R.id.img3, R.id.img4}) images += list.getChildAt(i).findViewById(img).isShown() ? "x" : "-";
        assertEquals("xxxxxxx-xxx-xx--", images);
        list.getChildAt(1).performClick();
        StaggeredGridView grid = grid(3);
        assertEquals(ids("7,9,8"), ids(grid.getAdapter()));
        grid.getChildAt(1).performClick();
        opened(WallpaperDetailsActivity.class);
        assertEquals(ids("7,9,8"), heldIds());
        assertEquals(1, HOLDER.getExtra("position"));
    }

    @Test // A categories answer that comes after another tab was chosen leaves that tab's section shown
    public void lateCategoriesStayOut() {
        start(5);
        // Switches to Best right away, before the categories answer can arrive, then waits 500 ms
        // and checks that the late answer did not replace the grid.
        tab(4);
        assertEquals(ids("7,3,13,6,1,11"), ids(grid(6).getAdapter()));
        Host.settle(500);
        assertTrue(shown() instanceof StaggeredGridView);
    }

    @Test // Search: an empty field says so; a most searched tag and the field search, paged on scroll; a tap opens the details
    public void search() {
        start(6);
        RecyclerView tags = a.findViewById(R.id.search_tags), results = a.findViewById(R.id.search_results);
        Host.await(() -> tags.getChildCount() > 3);
        assertTrue(Host.texts(tags).startsWith("nature\nblue\nspace\ncity\n"));
        a.findViewById(R.id.search_button).performClick();
        // An empty field shows a toast and sends no request, so no adapter is ever set on the
        // results.
        assertEquals("Enter a tag to search", ShadowToast.getTextOfLatestToast());
        assertNull(results.getAdapter());
        // The third tag, "space", is copied into the search field, and its three results are
        // listed.
        tags.getChildAt(2).performClick();
        Host.await(() -> results.getChildCount() == 3);
        assertEquals("space", ((EditText) a.findViewById(R.id.search_field)).getText().toString());
        ((EditText) a.findViewById(R.id.search_field)).setText("nature");
        a.findViewById(R.id.search_button).performClick();
        Host.await(() -> results.getAdapter().getItemCount() == 5);
        Host.settle(300);
        swipeUp(results);
        // Swiping the results asks for the next page, which takes the count from 5 to 6.
        Host.await(() -> results.getAdapter().getItemCount() == 6);
        results.getChildAt(1).performClick();
        opened(WallpaperDetailsActivity.class);
        assertEquals(ids("4,5,2,3,6,1"), heldIds());
        assertEquals(1, HOLDER.getExtra("position"));
        ((EditText) a.findViewById(R.id.search_field)).setText("zzz");
        a.findViewById(R.id.search_button).performClick();
        Host.await(() -> "No wallpapers found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test // Favourites: a tap opens the details on the favourites (position only); likes and unlikes made since show on return
    public void favourites() {
        // The favourites are written before the activity starts, through a RealmDatabase opened on
        // the application.
        RealmDatabase db = new RealmDatabase(RuntimeEnvironment.getApplication());
        for (String id : ids("3,9")) db.addFavorite(fav(id));
        start(0);
        // Opening details from latest first leaves array_list in the holder; the favourites tap
        // must then clear it, which the hasExtra check below confirms.
        grid(10).getChildAt(0).performClick();
        opened(WallpaperDetailsActivity.class);
        tab(7);
        RecyclerView list = (RecyclerView) shown();
        Host.settle(300);
        assertEquals(2, list.getChildCount());
        list.getChildAt(1).performClick();
        opened(WallpaperDetailsActivity.class);
        assertFalse(HOLDER.hasExtra("array_list"));
        assertEquals(1, HOLDER.getExtra("position"));
        db.addFavorite(fav("7"));
        db.removeFavorite("3");
        // pause then resume must refresh the list. 3 has been removed and 7 added, so 9 and 7 are
        // expected.
        controller.pause().resume();
        Host.settle(300);
        assertEquals("9.png 7.png", thumb(list.getChildAt(0)) + " " + thumb(list.getChildAt(1)));
    }

    static Wallpaper fav(String id) {
        Wallpaper w = new Wallpaper();
        w.setId(id);
        // Only the id and the thumbnail url are set, because the card only needs the thumbnail,
        // which thumb reads back.
        w.setWallpaperImageThumb168x300("http://wallpapers-api.example/3d_wallpaper_web_services/images/thumb/" + id + ".png");
        return w;
    }

    static String thumb(View card) {
        String url = (String) card.findViewById(R.id.img).getTag(R.id.img);
        // Keeps the last path segment of the url that loadImage tagged on the card; for example,
        // ".../thumb/9.png" gives "9.png".
        return url.substring(url.lastIndexOf('/') + 1);
    }

    @Test // Offline: the shipped images; a tap opens one, which is set as wallpaper and shared by its content URI
    public void offline() throws Exception {
        start(8);
        StaggeredGridView grid = grid(4);
        assertEquals(4, grid.getCount());
        grid.getChildAt(2).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // The offline grid passes an int extra named id; the tapped child 2 carries 3.
        assertEquals(3, intent.getIntExtra("id", 0));
        // The started intent is only recorded, not run, so the test builds OfflineImageActivity
        // from it itself.
        OfflineImageActivity o = Robolectric.buildActivity(OfflineImageActivity.class, intent).setup().get();
        Bitmap png;
        try (InputStream in = o.getAssets().open("offline_3.png")) {
            png = BitmapFactory.decodeStream(in);
        }
        assertTrue(((BitmapDrawable) ((ImageView) o.findViewById(R.id.image)).getDrawable()).getBitmap().sameAs(png));
        o.findViewById(R.id.set_wallpaper).performClick();
        assertTrue(shadowOf(WallpaperManager.getInstance(o)).getBitmap(WallpaperManager.FLAG_SYSTEM).sameAs(png));
        o.findViewById(R.id.share).performClick();
        Intent send = shadowOf(o).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared image is served through the app's content provider, and reading that uri must
        // give back the same bitmap.
        assertEquals("content://com.apps.Wallpapers_3D.provider/offline_3.png", uri.toString());
        try (InputStream in = o.getContentResolver().openInputStream(uri)) {
            assertTrue(BitmapFactory.decodeStream(in).sameAs(png));
        }
    }

    @Test // Contact us: opens the address the API answers
    public void contactUs() {
        start(9);
        // The contact tab starts its ACTION_VIEW only after the API answers, so the test waits for
        // a started activity.
        Host.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("mailto:support@wallpapers-api.example", view.getDataString());
    }
}
