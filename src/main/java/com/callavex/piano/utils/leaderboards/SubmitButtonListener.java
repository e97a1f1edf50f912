/*
 * Click handler for the leaderboard submit button. It records an analytics event labelled with the
 * clicked view's tag, then broadcasts an intent carrying the adapter's title, subtitle and
 * selected rank for a receiver to act on.
 */
package com.callavex.piano.utils.leaderboards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class SubmitButtonListener implements View.OnClickListener {

    final LeaderboardAdapter adapter;

    final Context context;

    SubmitButtonListener(LeaderboardAdapter adapter, Context context) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {

        // Analytics errors are caught and logged so they cannot stop the broadcast below; a tag
        // that is not a String makes the cast throw, which is caught here too.
        try {
            AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard screen",
                    "Show", (String) view.getTag(), 0L);
        } catch (Exception e) {
            SimonLog.error(LeaderboardAdapter.TAG, e.getMessage());
        }

        final Intent intent = new Intent("leaderboards_submit_clicked_action");
        intent.putExtra("songTitle", adapter.contextTitle);
        intent.putExtra("keyuid", adapter.contextSubtitle);
        // selectedPosition is zero-based, so one is added to give a one-based rank; position 0 is
        // sent as rank 1.
        intent.putExtra("rank", 1 + adapter.selectedPosition);
        intent.putExtra("showFrom", "From leaderboard submit button");
        context.sendBroadcast(intent);

    }
}
