/*
 * Picasso failure listener that logs each failed image load under LeaderboardAdapter's tag, with
 * the URI text and the exception, and takes no other action.
 */
package com.callavex.piano.utils.leaderboards;

import android.net.Uri;

import com.callavex.piano.utils.SimonLog;
import com.squareup.picasso.Picasso;

final class ImageLoadErrorListener implements Picasso.Listener {

    final LeaderboardAdapter adapter;

    ImageLoadErrorListener(LeaderboardAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
        SimonLog.error(LeaderboardAdapter.TAG, "uri : " + uri, e);
    }
}
