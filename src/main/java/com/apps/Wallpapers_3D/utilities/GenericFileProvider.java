/*
 * Exposes the app's packaged assets to other apps through content URIs. openAssetFile takes the
 * URI's last path segment as the asset name and opens it with AssetManager.openFd. Query, insert
 * and getType return null, and delete and update return 0, so the provider serves only file
 * descriptors and no table data.
 */
package com.apps.Wallpapers_3D.utilities;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;

public class GenericFileProvider extends ContentProvider {
    final static String TAG = "GenericFileProvider";
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(@NonNull Uri uri,@NonNull String mode) throws FileNotFoundException {
        Log.v(TAG,"AssetsGetter: Open asset file "+ uri.toString());
        AssetFileDescriptor result = null;
        // getContext() supplies the AssetManager, so assets are read from this app's package.
        AssetManager am = getContext().getAssets();
        // Only the last segment is used, so a URI ending in ".../images/a.jpg" opens the asset
        // "a.jpg" at the top level of assets, and folders in the URI are ignored.
        String fileName = uri.getLastPathSegment();
        // The last segment is null when the URI has no path, which is reported as a missing file.
        if(fileName == null){
            throw new FileNotFoundException();
        }
        // openFd fails on compressed or missing assets. The IOException is logged and passed on
        // as a FileNotFoundException.
        try{
            result = am.openFd(fileName);
        } catch (IOException e) {
            Log.e(TAG, Log.getStackTraceString(e));
            throw new FileNotFoundException(fileName);
        }
        return result;
    }


    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Reports that zero rows were affected, because no request changes anything.
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public boolean onCreate() {
        return false;
    }
}
