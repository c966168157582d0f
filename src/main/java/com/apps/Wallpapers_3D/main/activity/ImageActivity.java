/*
 * Shows one wallpaper full-screen and lets the user set it as background, download, share, rate or
 * favorite it. onCreate reads the wallpaper from the ExtendedDataHolder singleton, either as a raw
 * JSON string under WALLPAPER_ID or as a serialized Wallpaper under WALLPAPER. It then loads the
 * image into the zoomable view and wires the action buttons only when a wallpaper was obtained.
 * Download runs through ImageActivityPermissionsDispatcher for storage permission, then a server
 * call in downloadImage(), then showDownloadDialog, which drives a BasicImageDownloader and writes
 * the bitmap to external storage. The downloader and the last status dialog live in fields so
 * onDestroy can stop and cancel them.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.model.Wallpaper;
import com.apps.Wallpapers_3D.utilities.APIConfig;
import com.apps.Wallpapers_3D.utilities.BaseActivity;
import com.apps.Wallpapers_3D.utilities.BasicImageDownloader;
import com.apps.Wallpapers_3D.utilities.CallBackRequestListener;
import com.apps.Wallpapers_3D.utilities.ExtendedDataHolder;
import com.apps.Wallpapers_3D.utilities.MainApplication;
import com.apps.Wallpapers_3D.utilities.RealmDatabase;
import com.apps.Wallpapers_3D.utilities.Tools;
import com.apps.Wallpapers_3D.utilities.WebServices;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hedgehog.ratingbar.RatingBar;

import io.realm.RealmList;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ImageActivity extends BaseActivity {
    /**
     * Keys looked up in ExtendedDataHolder, not in Intent extras; WALLPAPER_ID is checked first,
     * so when both keys are present the JSON form is used.
     */
    public static final String WALLPAPER = "wallpaper";
    public static final String WALLPAPER_ID = "wallpaper_id";

    /**
     * These fields are filled by ButterKnife.bind in onCreate through ImageActivity_ViewBinding;
     * they are null before that call and again after unbind.
     */
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.image)
    PhotoView image;
    @BindView(R.id.set_wallpaper)
    ImageView set_wallpaper;
    @BindView(R.id.download)
    ImageView download;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.rate)
    ImageView rate;
    @BindView(R.id.like)
    ImageView like;
    @BindView(R.id.adView)
    AdView mAdView;

    /**
     * The same object as this, kept so anonymous listeners can pass it as a Context without
     * qualifying.
     */
    AppCompatActivity activity;
    WebServices webServices;
    /**
     * Stays null when neither extra is present or the JSON fails to parse; then only the back
     * button gets a listener.
     */
    Wallpaper wallpaper;
    /**
     * Replaced on each call of downloadImage(Dialog, ...); the close button and onDestroy stop
     * only the most recent instance.
     */
    BasicImageDownloader downloader;
    RealmDatabase realmDatabase;
    /**
     * Each rate dialog starts at 0 until the rating bar reports a change, so pressing send without
     * touching the bar sends 0.
     */
    int rateStars = 0;
    /**
     * Holds the last status dialog shown after a save attempt, so onDestroy can cancel it.
     */
    Dialog statusDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On API 23 and up the status bar is made white with dark icons; the light-status-bar flag
        // exists only from that level, and setStatusBarColor needs the system-bar-background flag
        // set and translucent status cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The layout must be set before ButterKnife.bind, because the binding searches the decor
        // view and throws for any required view it cannot find.
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);

        activity = this;
        // Both helpers take the activity context and must exist before any listener below can call
        // them.
        realmDatabase = new RealmDatabase(activity);
        webServices = new WebServices(activity);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ExtendedDataHolder extras = ExtendedDataHolder.getInstance();

        // Only id, image URL, custom thumb and the counters are copied from the JSON; the other
        // constructor slots get empty strings and an empty RealmList. optString returns an empty
        // string for a missing key, so a partial object still builds.
        if (extras.hasExtra(WALLPAPER_ID)) {
            try {
                JSONObject obj = new JSONObject((String) extras.getExtra(WALLPAPER_ID));
                wallpaper = new Wallpaper(
                        obj.optString("id"),
                        "",
                        obj.optString("wallpaper_image"),
                        "",
                        obj.optString("wallpaper_image_thumb_custom"),
                        obj.optString("total_views"),
                        obj.optString("total_rate"),
                        obj.optString("rate_avg"),
                        obj.optString("total_download"),
                        "",
                        "",
                        "",
                        "",
                        new RealmList<>()
                );
            } catch (JSONException e) {
                // On a parse error wallpaper stays null, so no image is loaded and no action is
                // wired.
                e.printStackTrace();
            }
        } else if (extras.hasExtra(WALLPAPER)) {
            // Deserializes the stored string into a Wallpaper with Tools.getObject.
            wallpaper = Tools.getObject((String) extras.getExtra(WALLPAPER), Wallpaper.class);
        }


        if (wallpaper != null) {
            Tools.loadImage(wallpaper.getWallpaperImage(), image,activity);

            // The initial heart icon reflects whether this id is already stored in the favorites
            // database.
            if (realmDatabase.checkWallpaper(wallpaper.getId())) {
                like.setImageResource(R.drawable.ic_favorite_white);
            } else {
                like.setImageResource(R.drawable.ic_un_favorite_white);
            }

            set_wallpaper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        chooseBackground();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs downloadImage() at once when both storage permissions are held;
                    // otherwise it runs only after the user grants them in the system prompt.
                    ImageActivityPermissionsDispatcher.downloadImageWithPermissionCheck(ImageActivity.this);
                }
            });

            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The progress dialog is shown first and the bitmap is read from the
                    // PhotoView's current drawable 500 ms later on the main looper. If the
                    // drawable is not a BitmapDrawable, the cast throws and the catch still hides
                    // the dialog.
                    Tools.initDialog(activity);
                    Tools.showpDialog();
                    new Handler().postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Tools.shareImage(((BitmapDrawable) image.getDrawable()).getBitmap(), activity);
                                        MainApplication.checkAddClick(ImageActivity.this);
                                        Tools.hidepDialog();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Tools.hidepDialog();
                                    }
                                }
                            },500);
                }
            });

            rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rating needs the network; when offline, a status dialog is shown instead of
                    // the rate dialog.
                    if (Tools.isNetworkAvailable(activity)) {
                        showRateDialog();
                    } else {
                        Tools.showStatusMessageDialog(activity, getString(R.string.no_internet_connection), R.drawable.ic_offline);
                    }
                }
            });

            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wallpaper != null) {
                        // The stored state is re-read on every click instead of trusting the icon,
                        // so each click flips whatever the database currently holds and sets the
                        // icon to match.
                        if (!realmDatabase.checkWallpaper(wallpaper.getId())) {
                            realmDatabase.addFavorite(wallpaper);
                            like.setImageResource(R.drawable.ic_favorite_white);
                        } else {
                            realmDatabase.removeFavorite(wallpaper.getId());
                            like.setImageResource(R.drawable.ic_un_favorite_white);
                        }
                        MainApplication.checkAddClick(ImageActivity.this);
                    }

                }
            });
        }

        // The banner is requested even when no wallpaper was found; failedToLoad then installs the
        // listener that retries on some failures.
        showAdsBanner();
        failedToLoad();
    }

    /**
     * Opens a title-less dialog with a rating bar. Send issues a GET built from the wallpaper id,
     * parsed as an int, and the current rateStars. A parsable response closes the dialog, and a
     * thanks message follows only when HD_WALLPAPER.MSG is non-empty.
     */
    private void showRateDialog() {
        try {
            rateStars = 0;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.rate_dialog);
            RatingBar rate_bar = dialog.findViewById(R.id.ratingBar);
            TextView send_rate = dialog.findViewById(R.id.send_rate);
            FloatingActionButton close = dialog.findViewById(R.id.close);

            rate_bar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
                @Override
                public void onRatingChange(float rating) {
                    // The cast drops fractions, so a rating of 3.5 is sent as 3.
                    rateStars = (int) rating;
                }
            });

            send_rate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webServices.getRequest(APIConfig.rateWallpaper(Integer.parseInt(wallpaper.getId()), rateStars), false, new CallBackRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                MainApplication.checkAddClick(ImageActivity.this);
                                JSONObject jsonObject = new JSONObject(response);
                                // The expected response shape is an object whose HD_WALLPAPER
                                // member is itself an object carrying MSG.
                                JSONObject dataObject = jsonObject.optJSONObject("HD_WALLPAPER");
                                String msg = dataObject.optString("MSG");
                                // Dismissal happens before the MSG check, so any parsable response
                                // closes the dialog even when no thanks message is shown.
                                dialog.dismiss();
                                if (msg != null && !TextUtils.isEmpty(msg)) {
                                    Tools.showStatusMessageDialog(activity,getString(R.string.thanks_for_rating),R.drawable.green);
                                }
                            } catch (JSONException e) {
                                // Malformed JSON leaves the rate dialog open and shows the generic
                                // error toast.
                                e.printStackTrace();
                                Tools.customToastMessageErrorResponse(activity);
                            }
                        }
                    });
                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the progress dialog and starts the download before the close listener is set and
     * before the dialog is shown; progress callbacks update the dialog's bar and percent text.
     */
    private void showDownloadDialog(String url) {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.download_dialog);
            ProgressBar pbLoading = dialog.findViewById(R.id.pbImageLoading);
            TextView tvPercent = dialog.findViewById(R.id.tvPercent);
            FloatingActionButton close = dialog.findViewById(R.id.close);

            downloadImage(dialog, url, tvPercent, pbLoading);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // downloader was assigned by the downloadImage call above, so it is set by the
                    // time close can be pressed.
                    downloader.stopDownload();
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the bitmap currently shown in the PhotoView and offers home, lock or both targets in a
     * bottom sheet.
     */
    void chooseBackground() {
        try {
            final Bitmap bitmap = image != null ? ((BitmapDrawable) image.getDrawable()).getBitmap() : null;
            // Pixel comparison with the decoded placeholder: while the placeholder is still shown
            // (image not yet loaded), nothing opens.
            if (bitmap.sameAs(BitmapFactory.decodeResource(getResources(), R.drawable.ic_placeholder))) {
                return;
            }

            View bottomSheetView = getLayoutInflater().inflate(R.layout.choose_background_dialog, null);
            final BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(bottomSheetView);

            TextView home_screen = dialog.findViewById(R.id.home_screen);
            if (home_screen != null) {
                home_screen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two boolean flags pair with the option: (true, false) for home here,
                        // (false, true) for lock and (true, true) for both below.
                        Tools.setWallpaper(activity, bitmap, true, false);
                        MainApplication.checkAddClick(ImageActivity.this);
                        dialog.dismiss();
                    }
                });
            }

            TextView lock_screen = dialog.findViewById(R.id.lock_screen);
            TextView home_and_lock_screen = dialog.findViewById(R.id.home_and_lock_screen);

            // Separate lock-screen wallpapers need API 24, so below that both extra options are
            // hidden and only the home screen is offered.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                if (lock_screen != null) {
                    lock_screen.setVisibility(View.VISIBLE);
                    lock_screen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.setWallpaper(activity, bitmap, false, true);
                            MainApplication.checkAddClick(ImageActivity.this);
                            dialog.dismiss();
                        }
                    });
                }

                if (home_and_lock_screen != null) {
                    home_and_lock_screen.setVisibility(View.VISIBLE);
                    home_and_lock_screen.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Tools.setWallpaper(activity, bitmap, true, true);
                            MainApplication.checkAddClick(ImageActivity.this);
                            dialog.dismiss();
                        }
                    });
                }
            } else {

                lock_screen.setVisibility(View.GONE);
                home_and_lock_screen.setVisibility(View.GONE);
            }

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go to the dispatcher, which calls downloadImage() again only for its
        // own request code when everything was granted.
        ImageActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only with both storage permissions held. It first reports the download to the
     * server, and the file download starts only if the response has a non-empty HD_WALLPAPER array
     * whose first element has a non-empty total_download; an empty array ends silently.
     */
    @NeedsPermission({Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public void downloadImage() {
        if (wallpaper != null) {
            webServices.getRequest(APIConfig.downloadWallpaper(wallpaper.getId()), new CallBackRequestListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        MainApplication.checkAddClick(ImageActivity.this);
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray jsonArray = jsonObject.optJSONArray("HD_WALLPAPER");
                        if (jsonArray.length() > 0) {
                            JSONObject dataObject = jsonArray.getJSONObject(0);
                            String total_downloads = dataObject.optString("total_download");
                            if (total_downloads != null && !TextUtils.isEmpty(total_downloads)) {
                                // The full-size image URL is downloaded, not the thumbnail.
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
    }

    /**
     * Creates a fresh downloader, stores it in the field so it can be stopped, and starts it. On
     * completion the bitmap is written as JPEG under the app-named folder of external storage.
     */
    public void downloadImage(final Dialog dialog, final String url, final TextView tvPercent, final ProgressBar pbLoading) {
        downloader = new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                Tools.ToastMessage(activity, "Error code " + error.getErrorCode() + ": " + error.getMessage());
                error.printStackTrace();
                dialog.dismiss();
            }

            @Override
            public void onProgressChange(int percent) {
                pbLoading.setProgress(percent);
                tvPercent.setText(percent + "%");
            }

            @Override
            public void onComplete(Bitmap result) {

                // The file name is the last URL segment plus the format suffix, e.g.
                // ".../img/abc.png" gives "abc.png" and the file "abc.png.jpeg", since JPEG.name()
                // lowercased is "jpeg".
                final String name = url.substring(url.lastIndexOf("/") + 1, url.length());
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                final File myImageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + getString(R.string.app_name) + File.separator + name + "." + format.name().toLowerCase());

                // The save result arrives through this listener, while the progress dialog is
                // dismissed right after the call without waiting for it.
                BasicImageDownloader.writeToDisk(myImageFile, result, new BasicImageDownloader.OnBitmapSaveListener() {
                    @Override
                    public void onBitmapSaved() {
                        // After a successful save, the status dialog is kept for onDestroy and the
                        // file path is handed to Tools.addImageToGallery.
                        statusDialog = Tools.showStatusMessageDialog(activity, getString(R.string.successful_save),R.drawable.green);
                        Tools.addImageToGallery(myImageFile.getAbsolutePath(), activity);
                    }

                    @Override
                    public void onBitmapSaveError(BasicImageDownloader.ImageError error) {

                        statusDialog = dialog;
                        // Prefers the error's own message and falls back to the generic save-error
                        // string when it is null or empty.
                        if (error.getMessage()!=null && !TextUtils.isEmpty(error.getMessage())){
                            statusDialog = Tools.showStatusMessageDialog(activity,error.getMessage(),R.drawable.delete);
                        }else {
                            statusDialog = Tools.showStatusMessageDialog(activity, getString(R.string.erorr_save),R.drawable.delete);
                        }
                        error.printStackTrace();
                    }
                }, format, false);
                dialog.dismiss();
            }
        });
        downloader.download(url, true);
    }

    /**
     * Each call builds a new request; it runs from onCreate and again from the failure listener.
     */
    public void showAdsBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void failedToLoad() {
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                // Only internal errors and no-fill trigger an immediate reload; any other error
                // code leaves the banner empty.
                if (error == AdRequest.ERROR_CODE_INTERNAL_ERROR || error == AdRequest.ERROR_CODE_NO_FILL) {
                    showAdsBanner();
                }
            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLoaded() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the download keeps its callbacks from touching views and dialogs after the
        // activity is gone. Cancelling statusDialog keeps its window from outliving the activity.
        super.onDestroy();

        // Null when no download was started on this screen.
        if (downloader != null){
            downloader.stopDownload();
        }

        if(statusDialog != null)
            statusDialog.cancel();
    }
}
