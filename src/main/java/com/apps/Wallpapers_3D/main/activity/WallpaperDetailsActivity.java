/*
 * Shows a horizontally snapping pager of wallpapers with each page's stats, rating, tags,
 * favourite toggle and server-loaded similar wallpapers, plus rate, download and set-as-background
 * actions. The page list and start index come through the ExtendedDataHolder singleton: a Gson
 * JSON array under ARRAY_LIST or, without it, the Realm favourites, with POSITION as the index.
 * Each time the pager settles, position is updated, getWallpaperDetails fills the views from the
 * in-memory list, and getDetailsRequest later fetches related wallpapers, whose clicks open
 * another instance of this screen. A download runs a network check, a storage permission check
 * through the dispatcher, a download API call, a progress dialog and a save to external storage.
 * downloader and statusDialog are kept so onDestroy can stop or cancel them.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.main.adapter.SimilarWallpapersAdapter;
import com.apps.Wallpapers_3D.main.adapter.TagsAdapter;
import com.apps.Wallpapers_3D.main.adapter.WallpapersListAdapter;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.model.WallpaperDetails;
import com.apps.Wallpapers_3D.model.WallpaperSerializer;
import com.apps.Wallpapers_3D.model.hdwallpaper;
import com.apps.Wallpapers_3D.utilities.APIConfig;
import com.apps.Wallpapers_3D.utilities.BaseActivity;
import com.apps.Wallpapers_3D.utilities.BasicImageDownloader;
import com.apps.Wallpapers_3D.utilities.CallBackRequestListener;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.MainApplication;
import com.apps.Wallpapers_3D.utilities.OnItemClickListener;
import com.apps.Wallpapers_3D.utilities.RealmDatabase;
import com.apps.Wallpapers_3D.utilities.Tools;
import com.apps.Wallpapers_3D.utilities.WebServices;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.hedgehog.ratingbar.RatingBar;

import io.realm.RealmObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class WallpaperDetailsActivity extends BaseActivity {

    /**
     * Key in ExtendedDataHolder for a JSON array of Wallpaper objects; its presence picks the list
     * source and sets fromArrayList.
     */
    public static final String ARRAY_LIST = "array_list";
    /**
     * Key in ExtendedDataHolder for the integer index of the first page; it must be a valid index
     * into whichever list was chosen.
     */
    public static final String POSITION = "position";


    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Horizontal pager with one wallpaper per page; recyclerView holds the current page's tags.
     */
    @BindView(R.id.pager)
    RecyclerView pager;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.info)
    ImageView info;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_info_root)
    LinearLayout ll_info_root;
    @BindView(R.id.like_pic)
    TextView like_pic;
    @BindView(R.id.view_pic)
    TextView view_pic;
    @BindView(R.id.recyclerView_similar)
    RecyclerView recyclerView_similar;
    @BindView(R.id.ll_similar)
    LinearLayout ll_similar;

    /**
     * Replaced on each download, so the close button and onDestroy stop only the latest one.
     */
    BasicImageDownloader downloader;
    /**
     * Last dialog stored by a save attempt; onDestroy cancels it.
     */
    Dialog statusDialog;

    TagsAdapter tagsAdapter;
    WallpapersListAdapter sliderAdapter;
    LinearLayoutManager pagerLayoutManager;
    /**
     * Page index read when the pager went idle; the delayed details request reads this field when
     * it runs, not when it was posted.
     */
    int review_position;
    /**
     * Index into wallpapers of the page on screen; the like button reads it and the idle scroll
     * listener updates it.
     */
    public int position;
    /**
     * Updated on every scroll step and only logged.
     */
    int firstVisibleItem;

    SimilarWallpapersAdapter adapter;

    List<Wallpaper> wallpapers = new ArrayList<>();
    /**
     * Whether the pages came from ARRAY_LIST as plain objects, not from the Realm favourites.
     */
    boolean fromArrayList;
    List<String> tagsList = new ArrayList<>();
    /**
     * Current wallpaper, set by page changes and also by downloadWallpaper and showRateDialog, so
     * the later no-argument downloadImage and the rate callback act on the wallpaper they were
     * given.
     */
    Wallpaper wallpaper;

    AppCompatActivity activity;
    public RealmDatabase realmDatabase;
    WebServices webServices;
    /**
     * Stars picked in the rate dialog as a whole number; reset to 0 each time the dialog opens, so
     * sending without touching the bar sends 0.
     */
    int rateStars = 0;

    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * First HD_WALLPAPER entry of the latest details response.
     */
    hdwallpaper hdwallpaper;

    /**
     * Related wallpapers from the latest details response; the similar click listener serialises
     * this field at click time.
     */
    List<Wallpaper> list = new ArrayList<>();

    List<Wallpaper> staticlist = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and up the status bar is drawn white with dark icons; older versions keep the
        // theme's bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_wallpaper_details);

        // Binding must come before the listeners below, which use the bound views.
        ButterKnife.bind(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position follows the settled page, so the toggle acts on the wallpaper on
                // screen, not the one the screen opened with.
                checkFavoriteWallpaper(wallpapers.get(position));
            }
        });

        activity = this;
        webServices = new WebServices(activity);
        realmDatabase = new RealmDatabase(activity);
        ExtendedDataHolder extras = ExtendedDataHolder.getInstance();

        // Without either key no pager, details or scroll listener is set up; only the ad banner
        // loads.
        if (extras.hasExtra(ARRAY_LIST) || extras.hasExtra(POSITION)) {

            if (extras.hasExtra(ARRAY_LIST)) {
                fromArrayList = true;
                final String jsonString = (String) extras.getExtra(ARRAY_LIST);
                // Gson builds Wallpaper objects from the JSON array; a malformed string throws
                // here.
                Wallpaper[] wallpaperArray = Tools.getGson().fromJson(jsonString, Wallpaper[].class);
                wallpapers = new ArrayList<>(Arrays.asList(wallpaperArray));
            } else {
                // Wrapped in a new ArrayList, as in the array branch, so the pager adapter is
                // always built on a plain mutable list.
                wallpapers = new ArrayList<>(realmDatabase.getFavoriteList());
            }


            staticlist.addAll(wallpapers);


            // POSITION must be present even when only ARRAY_LIST was set; the value is cast to int
            // and used as an index, so 2 with a three-item list opens the last page.
            position = (int) extras.getExtra(POSITION);
            wallpaper = wallpapers.get(position);


            // PagerSnapHelper makes each fling settle on one page, so the first visible item read
            // on idle is the page on screen.
            SnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(pager);
            sliderAdapter = new WallpapersListAdapter(activity, wallpapers);
            pagerLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
            pager.setLayoutManager(pagerLayoutManager);
            pager.setAdapter(sliderAdapter);


            if (!wallpapers.isEmpty()) {
                // The first page is filled at once and its server details are requested without
                // the delay used after scrolling.
                pager.scrollToPosition(position);
                getWallpaperDetails(position);
                getDetailsRequest(position);


                pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);


                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                            // Worked case: swiping from page 0 to page 1 ends in SCROLL_STATE_IDLE
                            // with first visible item 1, so position becomes 1 and page 1's stats
                            // show before its details are requested.
                            review_position = pagerLayoutManager.findFirstVisibleItemPosition();
                            Log.e("ReviewPosition", String.valueOf(review_position));
                            position = review_position;

                            getWallpaperDetails(review_position);
                            // Load the server details only after the pager has settled for a while
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // If the user settles on another page within the 2000 ms, both
                                    // pending runnables read the newer review_position and request
                                    // that page twice.
                                    getDetailsRequest(review_position);
                                }
                            }, 2000);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        firstVisibleItem = pagerLayoutManager.findFirstVisibleItemPosition();
                        Log.e("VisibleItem", String.valueOf(firstVisibleItem));
                    }
                });
            }
        }

        // The listener is attached after the first load request; it reloads on selected failures.
        showAdsBanner();
        failedToLoad();
    }

    /**
     * Fills the stats, rating, tags, info toggle and favourite icon for one page from the
     * in-memory list only, with no network call; position must be a valid index.
     */
    public void getWallpaperDetails(int position) {

        Log.e("wallpaper position", "" + position);

        wallpaper = wallpapers.get(position);

        // like_pic shows the download total and view_pic the view total, both as strings taken
        // from the model.
        like_pic.setText(wallpaper.getTotalDownload());
        view_pic.setText(wallpaper.getTotalViews());

        // The average rating must be a numeric string: 3.5 gives three and a half stars, and an
        // unparsable value throws NumberFormatException here.
        ratingBar.setStar(Float.parseFloat(wallpaper.getRateAvg()));

        if (wallpaper.getWallpaperTags() != null) {
            tagsList = wallpaper.getWallpaperTags();
            // A new adapter per page replaces the previous page's tag list.
            tagsAdapter = new TagsAdapter(activity, tagsList);
            recyclerView.setAdapter(tagsAdapter);
        } else {
            // A wallpaper with no tags shows none, not the previous page's.
            recyclerView.setAdapter(null);
        }

        // The listener is replaced on each call, so only one toggle handler is active at a time.
        ll_info_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApplication.checkAddClick(WallpaperDetailsActivity.this);
                // Toggles the details panel, then sets the info icon to the opposite state, so
                // after each tap exactly one of the two is visible.
                ll_info.setVisibility(ll_info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                info.setVisibility(ll_info.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });

        // The icon reflects the Realm favourites for this id, so a page toggled earlier shows its
        // saved state when revisited.
        if (realmDatabase.checkWallpaper(wallpaper.getId())) {
            like.setImageResource(R.drawable.ic_favorite_white);
        } else {
            like.setImageResource(R.drawable.ic_un_favorite_white);
        }
    }

    /**
     * Hands the given wallpaper to ImageActivity through ExtendedDataHolder rather than the Intent
     * extras, then starts it.
     */
    public void openFullScreen(Wallpaper wallpaper) {
        MainApplication.checkAddClick(this);
        Intent i = new Intent(activity, ImageActivity.class);


        // Where this screen's pages came from decides whether ImageActivity gets plain Gson JSON
        // under "wallpaper" or the Realm-serialized form under "wallpaper_id". ARRAY_LIST in the
        // singleton holder may have been set since by another screen. A "wallpaper_id" left by an
        // earlier open would win over "wallpaper" in ImageActivity, so it goes.
        if (fromArrayList) {
            ExtendedDataHolder.getInstance().removeExtra(ImageActivity.WALLPAPER_ID);
            ExtendedDataHolder.getInstance().putExtra(ImageActivity.WALLPAPER, Tools.getGson().toJson(wallpaper));
        } else {


            try {
                // Realm proxies need a custom serializer and must skip RealmObject's own fields
                Gson gson = new GsonBuilder()
                        .setExclusionStrategies(new ExclusionStrategy() {
                            @Override
                            public boolean shouldSkipField(FieldAttributes f) {
                                // Only fields declared on RealmObject itself are skipped;
                                // Wallpaper's own fields are kept.
                                return (f.getDeclaringClass() == RealmObject.class);
                            }

                            @Override
                            public boolean shouldSkipClass(Class<?> clazz) {
                                return false;
                            }
                        })
                        .registerTypeAdapter(Class.forName("io.realm.WallpaperRealmProxy"), new WallpaperSerializer())
                        .create();

                String json = gson.toJson(wallpaper);
                Log.e("wallpaper", json);
                ExtendedDataHolder.getInstance().putExtra(ImageActivity.WALLPAPER_ID, json);
            } catch (ClassNotFoundException e) {
                // If the proxy class cannot be loaded, nothing new is stored and ImageActivity
                // still starts.
                e.printStackTrace();
            }

        }

        startActivity(i);
    }

    /**
     * Flips the Realm favourite state for this wallpaper's id and sets the like icon to match. The
     * icon changes only after the database call returns, so if add or remove throws, the exception
     * is logged and icon and state stay as they were.
     */
    public void checkFavoriteWallpaper(Wallpaper wallpaper) {

        try {

            if (!realmDatabase.checkWallpaper(wallpaper.getId())) {
                realmDatabase.addFavorite(wallpaper);
                like.setImageResource(R.drawable.ic_favorite_white);
            } else {
                realmDatabase.removeFavorite(wallpaper.getId());
                like.setImageResource(R.drawable.ic_un_favorite_white);
            }

            MainApplication.checkAddClick(WallpaperDetailsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the wallpaper for the no-argument downloadImage, then asks the dispatcher to run
     * it once storage permission is held; when offline, only a status dialog shows.
     */
    public void downloadWallpaper(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        if (Tools.isNetworkAvailable(activity)) {
            WallpaperDetailsActivityPermissionsDispatcher.downloadImageWithPermissionCheck(this);
        } else {
            Tools.showStatusMessageDialog(activity, getString(R.string.no_internet_connection), R.drawable.ic_offline);
        }
    }

    /**
     * Fetches server details for the page's id and, from the first HD_WALLPAPER entry, shows its
     * related wallpapers or hides the similar section when that list is null or empty. A null
     * result or an empty HD_WALLPAPER list leaves the section as the previous page left it. Parse
     * errors are logged and an error toast shows.
     */
    public void getDetailsRequest(int position) {

        webServices.getRequest(APIConfig.getWallpaperDetails(wallpapers.get(position).getId()), new CallBackRequestListener() {
            @Override
            public void onResponse(String response) {

                try {

                    WallpaperDetails wallpaperDetails = Tools.getObject(response, WallpaperDetails.class);

                    if (wallpaperDetails != null) {
                        if (wallpaperDetails.getHDWALLPAPER() != null && !wallpaperDetails.getHDWALLPAPER().isEmpty()) {
                            // Only the first entry is used, even if the reply holds several.
                            hdwallpaper = wallpaperDetails.getHDWALLPAPER().get(0);

                            if (hdwallpaper.getRelatedWallpapersList() != null && !hdwallpaper.getRelatedWallpapersList().isEmpty()) {
                                ll_similar.setVisibility(View.VISIBLE);
                                recyclerView_similar.setVisibility(View.VISIBLE);

                                list = hdwallpaper.getRelatedWallpapersList();
                                adapter = new SimilarWallpapersAdapter(activity, list);
                                recyclerView_similar.setAdapter(adapter);
                                adapter.setOnItemClickListener(new OnItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {
                                        MainApplication.checkAddClick(WallpaperDetailsActivity.this);
                                        Intent i = new Intent(activity, WallpaperDetailsActivity.class);
                                        ExtendedDataHolder extendedDataHolder = ExtendedDataHolder.getInstance();
                                        // list is read at click time; it matches the adapter
                                        // because both are replaced together on each response.
                                        extendedDataHolder.putExtra(ARRAY_LIST, Tools.getGson().toJson(list));
                                        extendedDataHolder.putExtra(POSITION, position);
                                        startActivity(i);
                                    }
                                });
                            } else {
                                ll_similar.setVisibility(View.GONE);
                                recyclerView_similar.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.customToastMessageErrorResponse(activity);
                }

            }
        });
    }

    /**
     * Opens a rate dialog for the given wallpaper and sends the picked stars to the rating API on
     * send. The dialog closes after a reply that parses, and a thank-you shows only when MSG is
     * non-empty.
     */
    public void showRateDialog(Wallpaper wallpaper) {

        try {
            this.wallpaper = wallpaper;
            rateStars = 0;

            final Dialog dialog = new Dialog(WallpaperDetailsActivity.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.rate_dialog);
            RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
            ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float rating) {
                    // Truncated to whole stars, so 3.5 is sent as 3. Each dialog starts at 0.
                    rateStars = (int) rating;
                }
            });


            TextView send_rate = dialog.findViewById(R.id.send_rate);
            send_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The wallpaper id must be a numeric string, as it is parsed to int for the
                    // request URL.
                    webServices.getRequest(APIConfig.rateWallpaper(Integer.parseInt(WallpaperDetailsActivity.this.wallpaper.getId()), rateStars), false, new CallBackRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // The reply is read as an object whose HD_WALLPAPER member is
                                // itself an object holding MSG.
                                JSONObject hd_wallpaper = new JSONObject(response);
                                JSONObject jsonMainNode = hd_wallpaper.optJSONObject("HD_WALLPAPER");
                                String msg = jsonMainNode.optString("MSG");
                                dialog.dismiss();

                                if (msg != null && !TextUtils.isEmpty(msg)) {
                                    Tools.showStatusMessageDialog(activity, getString(R.string.thanks_for_rating), R.drawable.green);
                                }

                                MainApplication.checkAddClick(WallpaperDetailsActivity.this);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Tools.customToastMessageErrorResponse(activity);
                            }
                        }
                    });
                }
            });

            FloatingActionButton close = dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the download before showing the dialog whose bar and percent label the downloader
     * updates; close stops the download and reports a failed save.
     */
    private void showDownloadDialog(final String url) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.download_dialog);
            final ProgressBar pbLoading = dialog.findViewById(R.id.pbImageLoading);
            final TextView tvPercent = dialog.findViewById(R.id.tvPercent);
            downloadImage(dialog, url, tvPercent, pbLoading);

            FloatingActionButton close = dialog.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    downloader.stopDownload();
                    Tools.showStatusMessageDialog(activity, getString(R.string.erorr_save), R.drawable.delete);
                    dialog.dismiss();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers where to apply the bitmap in a bottom sheet; the lock-screen and both-screens options
     * appear only on API 24 and up.
     */
    public void chooseBackground(final Bitmap finalBitmap) {
        try {
            // sameAs compares size, config and pixels, so a bitmap equal to the placeholder
            // drawable opens no sheet.
            if (finalBitmap.sameAs(BitmapFactory.decodeResource(getResources(), R.drawable.ic_placeholder))) {
                return;
            }

            View view = getLayoutInflater().inflate(R.layout.choose_background_dialog, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(view);

            TextView home_screen = dialog.findViewById(R.id.home_screen);
            if (home_screen != null) {
                home_screen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each option passes a different flag pair: true,false here, false,true
                        // for the lock screen and true,true for both.
                        Tools.setWallpaper(activity, finalBitmap, true, false);
                        MainApplication.checkAddClick(WallpaperDetailsActivity.this);
                        dialog.dismiss();
                    }
                });
            }

            TextView lock_screen = dialog.findViewById(R.id.lock_screen);
            TextView home_and_lock_screen = dialog.findViewById(R.id.home_and_lock_screen);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (lock_screen != null) {
                    lock_screen.setVisibility(View.VISIBLE);
                    lock_screen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.setWallpaper(activity, finalBitmap, false, true);
                            MainApplication.checkAddClick(WallpaperDetailsActivity.this);
                            dialog.dismiss();
                        }
                    });
                }

                if (home_and_lock_screen != null) {
                    home_and_lock_screen.setVisibility(View.VISIBLE);
                    home_and_lock_screen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.setWallpaper(activity, finalBitmap, true, true);
                            MainApplication.checkAddClick(WallpaperDetailsActivity.this);
                            dialog.dismiss();
                        }
                    });
                }

            } else {
                if (lock_screen != null) {
                    lock_screen.setVisibility(View.GONE);
                }

                if (home_and_lock_screen != null) {
                    home_and_lock_screen.setVisibility(View.GONE);
                }

            }

            dialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to the dispatcher, which runs downloadImage() when the storage
        // permissions were granted.
        WallpaperDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // Handle device download permission
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE})
    public void downloadImage() {
        // Without a current wallpaper nothing is requested. The download API reply must hold an
        // HD_WALLPAPER array whose first entry has a non-empty total_download before the image
        // download starts.
        if (wallpaper != null)
            webServices.getRequest(APIConfig.downloadWallpaper(wallpaper.getId()), new CallBackRequestListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        MainApplication.checkAddClick(WallpaperDetailsActivity.this);
                        JSONObject hd_wallpaper = new JSONObject(response);
                        JSONArray jsonArrayMainNode = hd_wallpaper.optJSONArray("HD_WALLPAPER");

                        if (jsonArrayMainNode.length() > 0) {
                            JSONObject dataObject = jsonArrayMainNode.getJSONObject(0);
                            String download_count = dataObject.optString("total_download");

                            if (download_count != null && !TextUtils.isEmpty(download_count)) {
                                // The image URL comes from the model, not from the API reply.
                                showDownloadDialog(wallpaper.getWallpaperImage());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Tools.customToastMessageErrorResponse(activity);
                    }
                }
            });
    }


    /**
     * Creates a fresh downloader wired to the dialog's progress views and starts it; the dialog is
     * dismissed on error or once the save attempt returns.
     */
    public void downloadImage(final Dialog dialog, final String url, final TextView tvPercent, final ProgressBar pbLoading) {
        downloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                try {
                    Tools.showStatusMessageDialog(activity, getString(R.string.erorr_save), R.drawable.delete);
                    error.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dialog.dismiss();

            }

            @Override
            public void onProgressChange(int percent) {
                // percent goes straight into the bar and label, so 42 shows 42%.
                pbLoading.setProgress(percent);
                tvPercent.setText(percent + "%");
            }

            @Override
            public void onComplete(final Bitmap result) {
                // Worked case: a URL ending in /abc.jpg gives fileName abc.jpg and the file
                // abc.jpg.jpeg under a folder named after the app in external storage, since
                // JPEG's name is lowercased and appended.
                final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                final File myImageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name)
                        + File.separator + fileName + "." + format.name().toLowerCase());
                BasicImageDownloader.writeToDisk(myImageFile, result, new BasicImageDownloader.OnBitmapSaveListener() {
                    @Override
                    public void onBitmapSaved() {
                        // On success the file is registered with the gallery and the success
                        // dialog is kept for onDestroy.
                        Tools.addImageToGallery(myImageFile.getAbsolutePath(), activity);
                        statusDialog = Tools.showStatusMessageDialog(activity, getString(R.string.successful_save), R.drawable.green);
                    }

                    @Override
                    public void onBitmapSaveError(BasicImageDownloader.ImageError error) {
                        // Falls back to the progress dialog so statusDialog is never left null on
                        // failure before a status dialog replaces it.
                        statusDialog = dialog;
                        if (error.getMessage() != null && !TextUtils.isEmpty(error.getMessage())) {
                            statusDialog = Tools.showStatusMessageDialog(activity, error.getMessage(), R.drawable.delete);
                        } else {
                            statusDialog = Tools.showStatusMessageDialog(activity, getString(R.string.erorr_save), R.drawable.delete);
                        }
                        error.printStackTrace();
                    }
                }, format, false);

                // The progress dialog is dismissed once writeToDisk returns, whatever the save
                // outcome. The success or failure dialog is kept in statusDialog so onDestroy can
                // cancel it.
                dialog.dismiss();
            }
        });
        downloader.download(url, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adapter stays null until a details response with related wallpapers arrives.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Each call sends a new request to the banner.
     */
    public void showAdsBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void failedToLoad() {

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Retry only on internal errors and when no ad was available
                switch (errorCode) {
                    // Each internal-error or no-fill failure triggers another load at once, so
                    // retries continue while those errors repeat; other codes end here.
                    case AdRequest.ERROR_CODE_INTERNAL_ERROR: {
                        showAdsBanner();
                    }
                    break;
                    case AdRequest.ERROR_CODE_NO_FILL: {
                        showAdsBanner();
                    }
                    break;
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the latest download, if any, and cancels the last stored status dialog.
        super.onDestroy();
        if (downloader != null) {
            downloader.stopDownload();
        }
        if (statusDialog != null) {
            statusDialog.cancel();
        }
    }
}
