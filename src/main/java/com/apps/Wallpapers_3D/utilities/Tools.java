/*
 * Helpers the screens share, so that all of them parse JSON with one Gson and show at most one
 * progress dialog at a time. The progress dialog lives in a static field. initDialog must run
 * before showpDialog or hidepDialog can do anything, and a later initDialog dismisses the previous
 * dialog before replacing it. WebServices wraps each request that shows progress in initDialog,
 * showpDialog and hidepDialog. setWallpaper, shareImage and the dialog helpers report their
 * outcome through the toast and dialog methods below.
 */
package com.apps.Wallpapers_3D.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.Wallpapers_3D.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.OutputStream;

public class Tools {

    private static final Gson gson = new Gson();
    private static ProgressDialog pDialog;

    /**
     * Shows the placeholder, then the image once it has downloaded, unless the view has been
     * given another url meanwhile (a recycled card).
     */
    public static void loadImage(final String url, final ImageView imageView, Activity activity) {
        imageView.setImageResource(R.drawable.ic_placeholder);
        // The tag keyed by R.id.img records which url this view is waiting for, and onComplete
        // draws only if the tag still matches. Example: a card is bound to a.png and then reused
        // for b.png, and a.png finishes last; its tag reads b.png, so the stale bitmap is dropped.
        imageView.setTag(R.id.img, url);
        new BasicImageDownloader(new BasicImageDownloader.OnImageLoaderListener() {
            @Override
            public void onError(BasicImageDownloader.ImageError error) {
                // On a failed download only the trace is printed, so the placeholder set above
                // stays in the view.
                error.printStackTrace();
            }

            @Override
            public void onProgressChange(int percent) {
            }

            @Override
            public void onComplete(Bitmap result) {
                if (url.equals(imageView.getTag(R.id.img))) {
                    imageView.setImageBitmap(result);
                }
            }
        }).download(url, false);
    }

    public static Gson getGson() {
        return gson;
    }

    /**
     * Null when the json can't be read as that class.
     */
    public static <T> T getObject(String json, Class<T> classOfT) {
        try {
            // Gson's syntax errors extend JsonParseException, so malformed JSON gives null here
            // rather than an exception, and callers must check for null.
            return gson.fromJson(json, classOfT);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes the one progress dialog for this activity, closing any earlier one.
     */
    public static void initDialog(Activity activity) {
        // Dismisses the earlier dialog first, because once the field is overwritten nothing could
        // close it.
        hidepDialog();
        pDialog = new ProgressDialog(activity);
        pDialog.setMessage(activity.getString(R.string.loading));
        // Not cancelable, so the back key cannot close it; only hidepDialog does.
        pDialog.setCancelable(false);
    }

    public static void showpDialog() {
        // The isShowing guards let callers show or hide repeatedly: a second show while visible,
        // or a hide with nothing showing, does nothing.
        if (pDialog != null && !pDialog.isShowing()) {
            pDialog.show();
        }
    }

    public static void hidepDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Puts the bitmap in the shared pictures and offers it to other apps.
     */
    public static void shareImage(Bitmap bitmap, Activity activity) throws IOException {
        ContentValues values = new ContentValues();
        // The current time in milliseconds in the name gives each shared picture its own display
        // name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, activity.getString(R.string.app_name) + " " + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The returned uri is both where the JPEG is written and what EXTRA_STREAM hands to the
        // receiving app.
        Uri uri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // try-with-resources closes the stream before the chooser starts, so the file is complete
        // when another app reads it.
        try (OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }

    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static Dialog showStatusMessageDialog(Activity activity, String message, int drawable) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background, so only the status_dialog layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.status_dialog);
        ((ImageView) dialog.findViewById(R.id.status_image)).setImageResource(drawable);
        ((TextView) dialog.findViewById(R.id.status_text)).setText(message);
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The OK button dismisses the dialog; it is also returned so the caller can dismiss it or
        // check it.
        return dialog;
    }

    public static void customToastMessageErrorResponse(Activity activity) {
        ToastMessage(activity, activity.getString(R.string.error_response));
    }

    public static void ToastMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    /**
     * home and lock choose the screens; before API 24 only the home screen can be set.
     */
    public static void setWallpaper(Activity activity, Bitmap bitmap, boolean home, boolean lock) {
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Builds the flags from the two booleans: home only gives FLAG_SYSTEM, lock only
                // gives FLAG_LOCK, both give FLAG_SYSTEM | FLAG_LOCK.
                int which = (home ? WallpaperManager.FLAG_SYSTEM : 0) | (lock ? WallpaperManager.FLAG_LOCK : 0);
                // A null crop hint uses the whole bitmap, and true allows the wallpaper to be
                // backed up.
                manager.setBitmap(bitmap, null, true, which);
            } else {
                // Here the home and lock flags are ignored and the bitmap always goes to the home
                // screen.
                manager.setBitmap(bitmap);
            }
            ToastMessage(activity, activity.getString(R.string.wallpaper_set));
        } catch (IOException e) {
            e.printStackTrace();
            // The error toast replaces the success toast, which is skipped because setBitmap threw
            // first.
            customToastMessageErrorResponse(activity);
        }
    }

    /**
     * Makes a saved file show in the gallery.
     */
    public static void addImageToGallery(String filePath, Activity activity) {
        // The scan runs with no completion callback, so the caller is not told when the file
        // appears.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, new String[]{"image/jpeg"}, null);
    }

    public static int convertDpToPixel(int dp) {
        // Uses the system display density rather than a Context, so the TAGS constants can call it
        // in a static initializer. Example: at density 2.0, 200 dp becomes 400 px; at 2.625 it
        // becomes 525.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
