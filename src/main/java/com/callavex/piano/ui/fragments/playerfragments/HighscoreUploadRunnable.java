/*
 * Runnable that starts an asynchronous REST request on the global highscore table for the
 * fragment's current song UID, capped at the table's global maximum count.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;

final class HighscoreUploadRunnable implements Runnable {

    final PianoGameFragment fragment;

    HighscoreUploadRunnable(final PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HighscoreTableWrapper.executeRestAsync(this.fragment.songEntry.getUID(), HighscoreTableWrapper.HIGHSCORE_GLOBAL_MAX_COUNT, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal);
    }

}
