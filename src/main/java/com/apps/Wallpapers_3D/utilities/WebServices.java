/*
 * Runs GET requests on a shared thread pool and hands each body back on the activity's UI thread.
 * When progress is wanted, the Tools progress dialog is created and shown before the request and
 * hidden on the UI thread when the answer arrives, before the listener runs or the error toast
 * appears. A null body marks failure: get throws IOException on a network error or any status
 * other than 200, the worker logs it, and the UI step shows the error toast instead of calling the
 * listener.
 */
package com.apps.Wallpapers_3D.utilities;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests to the wallpaper API, run off the main thread. The listener receives the body on
 * the main thread; a failed request (no answer, HTTP error) shows the error message instead.
 */
public class WebServices {
    /**
     * A cached pool creates threads on demand and reuses idle ones; because it is static, every
     * WebServices instance shares it.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Activity activity;

    public WebServices(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the progress dialog while the request runs.
     */
    public void getRequest(String url, CallBackRequestListener listener) {
        getRequest(url, true, listener);
    }

    public void getRequest(final String url, final boolean showProgress, final CallBackRequestListener listener) {
        if (showProgress) {
            Tools.initDialog(activity);
            Tools.showpDialog();
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    // Stays null when an IOException is thrown; any other exception is not caught
                    // here.
                    body = get(url);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final String response = body;
                // Back on the UI thread, because the dialog, the toast and the listener all touch
                // views.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showProgress) {
                            Tools.hidepDialog();
                        }
                        if (response == null) {
                            Tools.customToastMessageErrorResponse(activity);
                        } else {
                            listener.onResponse(response);
                        }
                    }
                });
            }
        });
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each get 15 seconds; a server that stalls longer ends in an
        // IOException, which the caller shows as the error toast.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // Any status other than 200, for example 404 or 500, is turned into a failure
                // here, before the body is read.
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream()) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The bytes are always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Disconnects whether the read succeeded or threw.
            connection.disconnect();
        }
    }
}
