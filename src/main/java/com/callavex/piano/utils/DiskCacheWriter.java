/*
 * Thread that, once started, writes one loaded bitmap to ImageDiskCache keyed by the MD5 of the
 * loader's uri, so every request for that uri maps to the same disk entry.
 */
package com.callavex.piano.utils;

import android.graphics.Bitmap;

final class DiskCacheWriter extends Thread {
    final  LoadImageHelper.ImageLoader loader;
    final Bitmap bitmap;

    DiskCacheWriter(LoadImageHelper.ImageLoader loader, Bitmap bitmap) {
        this.loader = loader;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // write the bitmap to disk
        ImageDiskCache.put(MD5Util.md5(loader.uri), bitmap);
    }
}
