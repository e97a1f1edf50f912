/*
 * When run, asks HighscoreTableWrapper's async REST call for the global highscore table of the
 * fragment's current song, limited to its global max count; no result is handled here.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;

final class GameFieldLeaderboardRunnable implements Runnable
{
    final GameFieldFragment gameFieldFragment;

    GameFieldLeaderboardRunnable(GameFieldFragment gameFieldFragment)
    {
        this.gameFieldFragment = gameFieldFragment;
    }

    public final void run()
    {
        HighscoreTableWrapper.executeRestAsync(this.gameFieldFragment.songEntry.getUID(),
                                               HighscoreTableWrapper.HIGHSCORE_GLOBAL_MAX_COUNT, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal);
    }
}
