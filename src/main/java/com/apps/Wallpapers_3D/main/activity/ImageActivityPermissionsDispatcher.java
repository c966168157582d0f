/*
 * Gates ImageActivity.downloadImage() behind the write and read external storage permissions. It
 * runs the method at once when both are held; otherwise it requests them with code 0 and, when the
 * activity forwards the result, runs it only if every one was granted.
 */
package com.apps.Wallpapers_3D.main.activity;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

@SuppressWarnings("ALL")
final class ImageActivityPermissionsDispatcher {
  private static final int REQUEST_DOWNLOADIMAGE = 0;

  private static final String[] PERMISSION_DOWNLOADIMAGE = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

  private ImageActivityPermissionsDispatcher() {
  }

  static void downloadImageWithPermissionCheck(ImageActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_DOWNLOADIMAGE)) {
      target.downloadImage();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_DOWNLOADIMAGE, REQUEST_DOWNLOADIMAGE);
    }
  }

  /**
   * A denial, or any other request code, does nothing.
   */
  static void onRequestPermissionsResult(ImageActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_DOWNLOADIMAGE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.downloadImage();
      }
      break;
      default:
      break;
    }
  }
}
