/*
 * Callable that looks up the current user's thumbnail URL and returns the bitmap that
 * LoadThumbnailTask loads from it.
 */
package com.callavex.piano.ui.uiutils;

import com.callavex.piano.utils.tasks.LoadThumbnailTask;
import com.callavex.piano.wrappers.parse.ParseHelper;

import java.util.concurrent.Callable;

final class UserThumbnailCallable implements Callable {

    @Override
    public final Object call() {
        String url = ParseHelper.getUserThumbnailUrl();
        return LoadThumbnailTask.getUserBitmap(url);
    }

}
