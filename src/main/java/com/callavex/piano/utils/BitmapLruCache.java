/*
 * In-memory LRU cache for bitmaps whose capacity is counted in bytes, not entries: the 2 MB limit
 * is compared with the sum of each entry's byte count.
 */
package com.callavex.piano.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * An in-memory Cache which retains Image objects
 *
 */
final class BitmapLruCache extends LruCache<Object, Object> {

    final LoadImageHelper helper;

    BitmapLruCache(LoadImageHelper helper) {
        super(2 * 1024 * 1024); // 2 MB
        this.helper = helper;
    }

    @Override
    protected final int sizeOf(Object key, Object value) {
        // Values must be Bitmaps or this cast throws. For example, a 512x512 ARGB_8888 bitmap
        // counts as 1,048,576 bytes, so two such entries fill 2,097,152 and adding a third evicts
        // the least recently used one.
        return ((Bitmap) value).getByteCount();
    }
}
