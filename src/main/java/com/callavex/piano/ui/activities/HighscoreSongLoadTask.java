/*
 * Resolves a highscore record id to its song and opens the pre-song screen for it. onPreExecute
 * shows the loading screen. doInBackground queries the Parse Highscore table off the main thread
 * for that record's songId. onPostExecute, back on the main thread, closes the loading screen and
 * starts BeforeSong with the song that SimonSettings finds for that id.
 */
package com.callavex.piano.ui.activities;

import android.os.AsyncTask;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.wrappers.SongListHelper;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class HighscoreSongLoadTask extends AsyncTask<String, Object, String> {
    final MainActivity activity;

    HighscoreSongLoadTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(final String[] params) {
        try {
            SimonLog.debug(MainActivity.logTag, ">> handleIntentUri, get highscore item : " + params[0]);
            final ParseQuery query = ParseQuery.getQuery(HighscoreTableWrapper.TABLE_NAME.Highscore.toString());
            // With setLimit(1) and get(0), no matching row makes get throw; the catch turns that,
            // like any query failure, into a null result.
            final List<ParseObject> list = query.whereEqualTo("objectId", params[0]).setLimit(1).find();
            final String songId = list.get(0).getString("songId");
            return songId;
        } catch (Exception e1) {
            SimonLog.error(MainActivity.logTag, e1.getMessage());
            return null;
        }
    }

    @Override
    protected final void onPostExecute(final String songId) {
        LoadingActivity.finishLoading();
        SimonLog.debug(MainActivity.logTag, ">> handleIntentUri, highscore item songId: " + songId);
        // A null songId ends the flow quietly once the loading screen is closed.
        if (songId != null) {
            SimonLog.debug(MainActivity.logTag, "<< handleIntentUri, starting BeforeSong");
            try {
                SongListHelper.startBeforeSong(SimonSettings.getInstance().getSongByUID(songId), activity);
            } catch (final Exception e) {
                SimonLog.error(MainActivity.logTag, e.getMessage());
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        LoadingActivity.startLoading(activity);
    }
}
