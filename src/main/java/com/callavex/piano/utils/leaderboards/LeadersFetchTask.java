/*
 * Fetches the leaders for a song from the given highscore table and hands the outcome to a
 * ResultCallback through ResultCallback.UiThread.execute. On success it passes the result with a
 * null error; on failure it passes a null result with the exception, then logs the message.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

final class LeadersFetchTask implements Runnable {

    final String songId;
    final int limit;
    final ResultCallback callback;
    final HighscoreTableWrapper.TABLE_NAME tableName;

    LeadersFetchTask(ResultCallback callback, String songId, int limit, HighscoreTableWrapper.TABLE_NAME tableName) {
        this.callback = callback;
        this.songId = songId;
        this.limit = limit;
        this.tableName = tableName;
    }

    @Override
    public final void run() {
        try {
            ResultCallback.UiThread.execute(callback, HighscoreTableWrapper.getLeaders(songId, limit, tableName), null);
        } catch (Exception e) {
            // The callback is still notified when getLeaders throws, so the caller hears back with
            // the error instead of waiting.
            ResultCallback.UiThread.execute(callback, null, e);
            SimonLog.error(HighscoreTableWrapper.LOG_TAG, e.getMessage());
        }
    }
}
