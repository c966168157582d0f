/*
 * Single-method callback that receives a request's response as a raw JSON string.
 */
package com.apps.Wallpapers_3D.utilities;

public interface CallBackRequestListener {
    public  void onResponse(String jsonResponse);
}
