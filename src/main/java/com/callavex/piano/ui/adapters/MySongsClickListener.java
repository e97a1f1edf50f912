/*
 * Handles a tap on a My Songs row. It reads the song id stored as the view's tag, logs an
 * analytics event and broadcasts a show-leaderboards intent carrying that id through the adapter's
 * activity.
 */
package com.callavex.piano.ui.adapters;

import android.content.Intent;
import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class MySongsClickListener implements View.OnClickListener {
    final MySongsAdapter adapter;

    MySongsClickListener(MySongsAdapter mySongsAdapter) {
        adapter = mySongsAdapter;
    }

    public final void onClick(View view) {
        String objectId = (String) view.getTag();
        // A view with no tag is ignored, so neither the event nor the broadcast is sent.
        if (objectId != null) {
            AnalyticsWrapper.getAnalytics().trackEvent("My Songs", "Song clicked", objectId,0L);
            Intent showLeaderboards = new Intent("show_leaderboards_action");
            adapter.activity.sendBroadcast(showLeaderboards.putExtra("key_song_uid", objectId));
        }
    }
}
