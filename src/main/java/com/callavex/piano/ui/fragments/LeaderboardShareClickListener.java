/*
 * Records a leaderboard share click in analytics, labelled with the clicked view's tag and a value
 * of 0; it does nothing else.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class LeaderboardShareClickListener implements View.OnClickListener {
    final LeaderboardFragment fragment;

    LeaderboardShareClickListener(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A tag that is not a String, or a failure inside analytics, is logged instead of thrown.
        try {
            AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard screen", "Share clicked", (String) v.getTag(), 0L);
        } catch (Exception e) {
            SimonLog.error(LeaderboardFragment.TAG, e.getMessage());
        }
    }
}
