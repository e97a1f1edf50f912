package com.callavex.piano.utils.leaderboards;

/**
 * Constant names are the Parse class names. toString returns name(), which queries, URLs and query
 * ids rely on.
 */
public enum HighscoreTableWrapper$TABLE_NAME {
    Highscore, HighscoreGlobal;

    @Override
    public final String toString() {
        return name();
    }
}
