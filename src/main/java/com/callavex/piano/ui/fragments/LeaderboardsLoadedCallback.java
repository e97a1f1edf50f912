/*
 * Receives the global leaders list loaded for a leaderboard and hands it to the owning callback's
 * fragment for display; on failure it only logs the error message.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

import java.util.List;

final class LeaderboardsLoadedCallback implements ResultCallback {
    final GlobalHighscoreResultCallback owner;
    
    LeaderboardsLoadedCallback(final GlobalHighscoreResultCallback globalHighscoreResultCallback) {
        super();
        this.owner = globalHighscoreResultCallback;
    }
    
    @Override
    public final void done(final Object result, final Throwable t) {
        // Casting a null result does not throw, so a failed load still reaches the log line.
        final List list = (List)result;
        if (t == null) {
            this.owner.fragment.showLeaders(list);
            return;
        }
        SimonLog.error(LeaderboardFragment.TAG, "getLeaders : " + t.getMessage());
    }
}
