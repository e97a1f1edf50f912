/*
 * Loads a thumbnail off the main thread and shows it in an ImageView. doInBackground passes the
 * first URL to getUserBitmap. That method reads a disk cache keyed by the URL's MD5 hash,
 * downloads on a miss and caches the result, then rounds the corners. onPostExecute sets the image
 * only for a non-null bitmap, then reports to the optional callback either way.
 */
package com.callavex.piano.utils.tasks;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.callavex.piano.ui.uiutils.BitmapUtils;
import com.callavex.piano.utils.ImageDiskCache;
import com.callavex.piano.utils.MD5Util;
import com.callavex.piano.utils.SimonLog;

import java.net.URL;

public class LoadThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = LoadThumbnailTask.class.getSimpleName();
    private ImageView imageView;
    private LoadThumbnailCallback callback;

    public LoadThumbnailTask(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Returns this, so the callback can be set in the same expression that creates the task,
     * before execute.
     */
    public LoadThumbnailTask setLoadThumbnailCallback(LoadThumbnailCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    protected Bitmap doInBackground(String... uris) {
        // Only the first URL is used; extra ones are ignored and an empty call yields null.
        return uris.length > 0 ? getUserBitmap(uris[0]) : null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null && imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
        // The callback runs on failure too, and then receives null.
        if (callback != null) {
            callback.onLoadCompleted(bitmap);
        }
    }

    public static Bitmap getUserBitmap(String imageUrl) {
        Bitmap roundedCornerBitmap = null;
        // Calling this on the main thread throws instead of doing disk and network work there.
        if (Thread.currentThread().equals(Looper.getMainLooper().getThread())) {
            throw new RuntimeException(">>getUserBitmap Not in Main thread");
        }
        // An invalid URL skips all work and returns null.
        if (URLUtil.isValidUrl(imageUrl)) {
            try {
                // throws on a malformed URL
                new URL(imageUrl);
                Bitmap bitmap = ImageDiskCache.get(MD5Util.md5(imageUrl));
                if (bitmap == null) {
                    bitmap = BitmapUtils.downloadBitmap(imageUrl);
                    if (bitmap != null) {
                        // The MD5 of the URL is the cache key, so later calls with the same URL
                        // are served from disk.
                        ImageDiskCache.put(MD5Util.md5(imageUrl), bitmap);
                    }
                }
                roundedCornerBitmap = ImageDiskCache.getRoundedCornerBitmap(bitmap);
            } catch (Exception ex) {
                // Any failure in lookup, download or rounding is logged and leaves the result
                // null, so callers get null rather than an exception.
                SimonLog.error(TAG, "Load thumbnail failed", ex);
            }
        }
        return roundedCornerBitmap;
    }

    public interface LoadThumbnailCallback {

        /**
         * Called when the image loading process is completed
         * @param bitmap The bitmap if loading succeeded, null if loading failed
         */
        void onLoadCompleted(Bitmap bitmap);
    }
}
