package com.callavex.piano.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The shared state of the image-loading helpers: the work queue PoolWorker takes runnables from,
 * and a loaded image with the views that show it.
 */
public class LoadImageHelper {

    static final String LOG_TAG = LoadImageHelper.class.getSimpleName();

    /** Background colour of a view once its image is set. */
    int loadedBackgroundColor;

    static final class WorkQueue {
        /** PoolWorker waits on this list and takes runnables from its head. */
        final LinkedList<Runnable> mQueue = new LinkedList<Runnable>();
    }

    static final class ImageLoader {
        final LoadImageHelper helper;
        final String uri;
        final List<ImageView> views = new ArrayList<ImageView>();
        Bitmap bitmap;

        ImageLoader(LoadImageHelper helper, String uri) {
            this.helper = helper;
            this.uri = uri;
        }
    }
}
