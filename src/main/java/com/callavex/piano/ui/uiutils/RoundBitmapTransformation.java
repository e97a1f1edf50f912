/*
 * Picasso transformation singleton that replaces each loaded bitmap with a rounded-corner copy
 * from ImageDiskCache.
 */
package com.callavex.piano.ui.uiutils;

import android.graphics.Bitmap;

import com.callavex.piano.utils.ImageDiskCache;
import com.callavex.piano.utils.SimonLog;
import com.squareup.picasso.Transformation;

public enum RoundBitmapTransformation implements Transformation {

    INSTANCE;

    @Override
    public final Bitmap transform(Bitmap bmp) {
        SimonLog.debug("Picasso", "bmp isNull : " + (bmp != null));
        Bitmap result;
        result = ImageDiskCache.getRoundedCornerBitmap(bmp);
        // The source is recycled once the copy exists, as Picasso expects when a new bitmap is
        // returned.
        bmp.recycle();
        return result;
    }

    @Override
    public final String key() {
        return "round()";
    }
}
