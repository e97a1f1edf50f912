/*
 * Wraps one HighscoreTableWrapper.executeQuery call as a Runnable, passing the song id, limit and
 * table captured at construction unchanged. Any exception is logged by its message under the
 * wrapper's tag instead of escaping run.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.utils.SimonLog;

final class HighscoreQueryTask implements Runnable {

    final String songId;
    final int limit;
    final HighscoreTableWrapper.TABLE_NAME tableName;

    HighscoreQueryTask(String songId, int limit, HighscoreTableWrapper.TABLE_NAME tableName) {
        this.songId = songId;
        this.limit = limit;
        this.tableName = tableName;
    }

    @Override
    public final void run() {
        try {
            HighscoreTableWrapper.executeQuery(songId, limit, tableName);
        } catch (Exception e) {
            SimonLog.error(HighscoreTableWrapper.LOG_TAG, e.getMessage());
        }
    }
}
