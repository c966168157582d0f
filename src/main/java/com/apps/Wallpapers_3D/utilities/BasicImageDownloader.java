/*
 * Downloads an image into memory on a new thread and decodes it there. Each listener call is
 * posted to the main thread through post, which drops the call once stopped is set, even if it was
 * already queued. writeToDisk is separate and synchronous: it checks the path, makes the folders,
 * encodes the bitmap into the file and reports on the calling thread. Failures from either path
 * reach the listeners as an ImageError carrying one of the ERROR_ codes.
 */
package com.apps.Wallpapers_3D.utilities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the main thread and reports progress, the bitmap or the error on the
 * main thread. After stopDownload nothing more is reported.
 */
public class BasicImageDownloader {

    private final OnImageLoaderListener listener;
    /**
     * Written by stopDownload on the caller's thread and read by the worker thread and the main
     * thread; volatile makes the change visible to both without locking.
     */
    private volatile boolean stopped = false;

    public BasicImageDownloader(OnImageLoaderListener listener) {
        this.listener = listener;
    }

    /**
     * With displayProgress, onProgressChange receives each new whole percentage while the bytes
     * arrive (when the server gives their length).
     */
    public void download(final String imageUrl, final boolean displayProgress) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Each call starts its own thread; calls are not queued, and the one stop flag covers
        // every download of this instance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(imageUrl).openConnection();
                    // Connecting and each read give up after 15 seconds; the timeout arrives as an
                    // IOException and is reported as ERROR_DOWNLOAD.
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    // Any status other than 200 is reported as an error.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + imageUrl);
                    }
                    // The length is -1 when the server sends none; then percent stays -1 and no
                    // progress is posted.
                    int length = connection.getContentLength();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int lastPercent = -1;
                    try (InputStream in = connection.getInputStream()) {
                        // Reading stops at the end of the stream or as soon as stopped is set. The
                        // bytes read so far are still decoded, but post drops the result.
                        for (int n; (n = in.read(buffer)) != -1 && !stopped; ) {
                            out.write(buffer, 0, n);
                            // 100L keeps the product in long range, since an int product would
                            // overflow once more than about 21 MB had arrived. For example, 24576
                            // of 200000 bytes gives 2457600 / 200000 = 12 percent.
                            final int percent = length > 0 ? (int) (out.size() * 100L / length) : -1;
                            // Each whole percentage is posted once; a read that doesn't change the
                            // percentage posts nothing.
                            if (displayProgress && percent != lastPercent && percent >= 0) {
                                lastPercent = percent;
                                post(main, new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgressChange(percent);
                                    }
                                });
                            }
                        }
                    }
                    // decodeByteArray returns null for bytes it cannot decode as an image; that
                    // null becomes the same download error below.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                    if (bitmap == null) {
                        throw new IOException("Not an image: " + imageUrl);
                    }
                    post(main, new Runnable() {
                        @Override
                        public void run() {
                            listener.onComplete(bitmap);
                        }
                    });
                } catch (final IOException e) {
                    post(main, new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(new ImageError(e).setErrorCode(ImageError.ERROR_DOWNLOAD));
                        }
                    });
                }
            }
        }).start();
    }

    private void post(Handler main, final Runnable runnable) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the runnable runs, not when it was posted, so a stop also cancels
                // callbacks already waiting in the queue.
                if (!stopped) {
                    runnable.run();
                }
            }
        });
    }

    public void stopDownload() {
        stopped = true;
    }

    /**
     * Writes the bitmap to imageFile, making its folders, and reports the outcome before it
     * returns. An existing file is an error unless shouldOverwrite.
     */
    public static void writeToDisk(File imageFile, Bitmap image, OnBitmapSaveListener listener, Bitmap.CompressFormat format, boolean shouldOverwrite) {
        // The checks run in this order, and each failure reports one error and returns, so exactly
        // one listener call is made.
        if (imageFile.isDirectory()) {
            listener.onBitmapSaveError(new ImageError("The path is a folder: " + imageFile).setErrorCode(ImageError.ERROR_IS_DIRECTORY));
            return;
        }
        if (imageFile.exists() && !shouldOverwrite) {
            listener.onBitmapSaveError(new ImageError("The file already exists: " + imageFile).setErrorCode(ImageError.ERROR_FILE_EXISTS));
            return;
        }
        File parent = imageFile.getParentFile();
        // A null parent, as with a bare relative file name, skips folder creation; mkdirs failing
        // gives ERROR_MAKE_DIRECTORY.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            listener.onBitmapSaveError(new ImageError("Could not make the folder " + parent).setErrorCode(ImageError.ERROR_MAKE_DIRECTORY));
            return;
        }
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // Quality 100 is the best setting for lossy formats and is ignored by PNG. compress
            // returning false is treated as a write error, just like an IOException.
            if (!image.compress(format, 100, out)) {
                throw new IOException("Could not encode the image");
            }
        } catch (IOException e) {
            listener.onBitmapSaveError(new ImageError(e).setErrorCode(ImageError.ERROR_WRITE));
            return;
        }
        // Reached only after the bitmap was encoded and the stream closed without error.
        listener.onBitmapSaved();
    }

    public interface OnImageLoaderListener {
        void onError(ImageError error);

        void onProgressChange(int percent);

        void onComplete(Bitmap result);
    }

    public interface OnBitmapSaveListener {
        void onBitmapSaved();

        void onBitmapSaveError(ImageError error);
    }

    /**
     * A Throwable, so it can carry the cause's message and stack. errorCode is 0 until
     * setErrorCode is called, which returns this so the calls can be chained.
     */
    public static final class ImageError extends Throwable {
        public static final int ERROR_DOWNLOAD = 1;
        public static final int ERROR_IS_DIRECTORY = 2;
        public static final int ERROR_FILE_EXISTS = 3;
        public static final int ERROR_MAKE_DIRECTORY = 4;
        public static final int ERROR_WRITE = 5;

        private int errorCode;

        public ImageError(String message) {
            super(message);
        }

        public ImageError(Throwable cause) {
            super(cause.getMessage(), cause);
        }

        public ImageError setErrorCode(int errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
