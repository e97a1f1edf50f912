/*
 * Ignores both its result and its error and requests the global highscore table for the fragment's
 * song, capped at HIGHSCORE_GLOBAL_MAX_COUNT, handing the rows to a LeaderboardsLoadedCallback
 * built around this callback.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;

final class GlobalHighscoreResultCallback implements ResultCallback {
    final LeaderboardFragment fragment;

    GlobalHighscoreResultCallback(LeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void done(Object object, Throwable throwable) {
        HighscoreTableWrapper.getLeadersAsync(this.fragment.song.getUID(), HighscoreTableWrapper.HIGHSCORE_GLOBAL_MAX_COUNT, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal,
                new LeaderboardsLoadedCallback(this));
    }
}
