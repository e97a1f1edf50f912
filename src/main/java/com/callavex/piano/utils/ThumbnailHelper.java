/*
 * Downloads a thumbnail and shrinks it to fit within a maximum width and height while keeping its
 * aspect ratio. getThumbnail chains BitmapUtils.downloadBitmap into scaleBitmap. It returns null
 * on any Exception from either step, logging the URL.
 */
package com.callavex.piano.utils;

import android.graphics.Bitmap;

import com.callavex.piano.ui.uiutils.BitmapUtils;

public class ThumbnailHelper {

    private static final String TAG = ThumbnailHelper.class.getSimpleName();

    public static Bitmap getThumbnail(String thumbnailUrl, int maxWidth, int maxHeight) {
        Bitmap bitmap;
        try {
            bitmap = BitmapUtils.downloadBitmap(thumbnailUrl);
            bitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
        } catch (Exception e) {
            SimonLog.error(TAG, "Decode bitmap failed. URL: " + thumbnailUrl, e);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Returns the same bitmap when both sides already fit. Otherwise it divides both sides by the
     * larger ratio, so the tighter limit is met and the other side stays within its own.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        int newWidth = originalWidth;
        int newHeight = originalHeight;


        // If we actually need to scale the image
        if(originalHeight > maxHeight || originalWidth > maxWidth) {

            float heightRatio = ((float)  originalHeight) / ((float) maxHeight);
            float widthRatio = ((float) originalWidth) / ((float) maxWidth);

            // Example: 800x600 with limits 400x400 gives heightRatio 1.5 and widthRatio 2.0, so
            // scaleRatio is 2.0 and the result is 400x300.
            float scaleRatio = heightRatio > widthRatio ? heightRatio : widthRatio;
            // The int casts truncate, so a side can come out one pixel under its exact scaled
            // size.
            newHeight = (int) (originalHeight / scaleRatio);
            newWidth = (int) (originalWidth / scaleRatio);
            // Passing false for the filter flag uses nearest-neighbour sampling instead of
            // bilinear filtering.
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
        } else {
            return bitmap;
        }
    }

}
