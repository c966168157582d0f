/*
 * Runs the activity's image download only once both storage permissions are granted.
 * downloadImageWithPermissionCheck calls downloadImage at once if both are already held; otherwise
 * it asks the system for them under request code 3. The activity must pass its permission results
 * to onRequestPermissionsResult, which runs the download only for that code when the grant results
 * pass the check.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class WallpaperDetailsActivityPermissionsDispatcher {

  private static final int REQUEST_DOWNLOADIMAGE = 3;

  private static final String[] PERMISSION_DOWNLOADIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private WallpaperDetailsActivityPermissionsDispatcher() {
  }

  static void downloadImageWithPermissionCheck(WallpaperDetailsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADIMAGE)) {
      target.downloadImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMAGE, REQUEST_DOWNLOADIMAGE);
    }
  }

  static void onRequestPermissionsResult(WallpaperDetailsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMAGE:
      // A denial, or any other request code, ends silently: no callback reports it, and the
      // download does not run.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.downloadImage();
      }
      break;
      default:
      break;
    }
  }
}
