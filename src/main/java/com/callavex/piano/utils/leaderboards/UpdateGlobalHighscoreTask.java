/*
 * Callable that submits the locally stored highscore for one song to the global leaderboard
 * through HighscoreTableWrapper.submitGlobalScore and returns that call's integer result.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.utils.SimonLog;

import java.util.concurrent.Callable;

final class UpdateGlobalHighscoreTask implements Callable<Integer> {

    final String songId;

    UpdateGlobalHighscoreTask(String songId) {
        this.songId = songId;
    }

    @Override
    public final Integer call() {
        SimonLog.debug(HighscoreTableWrapper.LOG_TAG, ">> updateHighscoreGlobal run");
        final MySongEntry mySong = SimonSettings.getInstance().getMySong(songId);
        // Stays -1 when the song is missing from the user's songs, and the submission is skipped.
        int ret = -1;
        if (null != mySong) {
            ret = HighscoreTableWrapper.submitGlobalScore(songId, mySong.getHighscore());
            SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "<< updateHighscoreGlobal run");
        } else {
            SimonLog.warning(HighscoreTableWrapper.LOG_TAG, "updateHighscore, Song " + songId + " not found in my songs");
        }
        return ret;
    }
}
