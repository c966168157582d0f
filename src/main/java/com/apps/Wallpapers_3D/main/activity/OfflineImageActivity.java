/*
 * Shows one bundled PNG chosen by the "id" extra, decoded once in onCreate, and lets the user set
 * it as wallpaper or share it through a content URI. assetName is the naming rule shared with
 * MainActivity.showOffline, so both turn the same id into the same file.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.apps.Wallpapers_3D.R;
import com.apps.Wallpapers_3D.utilities.BaseActivity;
import com.apps.Wallpapers_3D.utilities.MainApplication;
import com.apps.Wallpapers_3D.utilities.Tools;

import java.io.IOException;
import java.io.InputStream;

/**
 * One of the wallpapers shipped in the assets, by its 1-based "id": set it as wallpaper or share
 * it through GenericFileProvider.
 */
public class OfflineImageActivity extends BaseActivity {

    /**
     * Must match the authority the content provider is registered under, or the receiving app
     * cannot resolve the shared URI.
     */
    static final String AUTHORITY = "com.apps.Wallpapers_3D.provider";

    /**
     * For example, id 3 gives "offline_3.png".
     */
    static String assetName(int id) {
        return "offline_" + id + ".png";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_image);
        // Without an "id" extra, image 1 is shown.
        final String name = assetName(getIntent().getIntExtra("id", 1));
        final Bitmap bitmap;
        try (InputStream in = getAssets().open(name)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable asset closes the screen before any button is wired.
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.image)).setImageBitmap(bitmap);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.set_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the bitmap decoded above; the asset is not read again.
                Tools.setWallpaper(OfflineImageActivity.this, bitmap, true, false);
                MainApplication.checkAddClick(OfflineImageActivity.this);
            }
        });
        findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                // The asset name is appended after the authority as the URI path. The read-grant
                // flag below lets the chosen app open the URI without a permission of its own.
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://" + AUTHORITY + "/" + name));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(R.string.share)));
                MainApplication.checkAddClick(OfflineImageActivity.this);
            }
        });
    }
}
