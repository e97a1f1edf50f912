/*
 * Syncs the current user's best score for one song to the Highscore table. It queries the top
 * existing row for this song and user and compares it with the locally stored highscore. It then
 * raises that row, creates a new row, or leaves the score alone, attaches artist and title from
 * the catalog and saves synchronously. The saved object is returned, or null when the song is not
 * in the user's songs or a ParseException occurs.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;
import java.util.concurrent.Callable;

final class UpdateHighscoreTask implements Callable<ParseObject> {

    final String songId;

    UpdateHighscoreTask(String songId) {
        this.songId = songId;
    }

    @Override
    public final ParseObject call() {
        return saveHighscore();
    }

    private ParseObject saveHighscore() {
        try {
            SimonLog.debug(HighscoreTableWrapper.LOG_TAG, ">> updateHighscore run");

            final ParseQuery<ParseObject> query = ParseQuery.getQuery(HighscoreTableWrapper.TABLE_NAME.Highscore.toString());
            // Descending score with limit 1 picks the user's single best row for the song if
            // several exist.
            query.whereEqualTo("songId", songId)
                    .whereEqualTo("user", SimonUser.getCurrentUser())
                    .addDescendingOrder("score")
                    .setLimit(1);
            ParseObject r = null;
            try {
                SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, start query Highscore table");

                // An empty result makes get(0) throw IndexOutOfBoundsException, which is caught
                // below and leaves r null, so a new row is created later.
                r = query.find().get(0);

                SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, end query Highscore table");

            } catch (IndexOutOfBoundsException e) {
                SimonLog.error(HighscoreTableWrapper.LOG_TAG, "updateHighscore, end query Highscore table ERROR : " + e.getMessage());
            }

            final MySongEntry mySong;

            SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, query mySong");

            mySong = SimonSettings.getInstance().getMySong(songId);

            SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, mySong exist : " + (mySong != null));

            if (null != mySong) {

                if (null != r) { // record exist
                    final int ret = r.getInt("score");
                    // An equal local score also overwrites and refreshes the date: local 500
                    // against remote 500 updates, while local 400 against remote 500 does not.
                    if (mySong.getHighscore() >= ret) {
                        SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, !new record!, updating highscore");
                        r.put("score", mySong.getHighscore());
                        r.put("date", new Date());
                    } else {
                        SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, remote highscore >= local highscore");
                    }
                } else {
                    SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, remote highscore == null, creating new highscore");
                    r = new ParseObject(HighscoreTableWrapper.TABLE_NAME.Highscore.toString());
                    r.put("date", new Date());
                    r.put("score", mySong.getHighscore());
                    r.put("songId", songId);
                    r.put("user", SimonUser.getCurrentUser());
                }

                SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "updateHighscore, save highscore item");

                // Catalog data is optional; if the song is not in the catalog the row is saved
                // without artist and title.
                final CatalogSongEntry catalogSong = SimonSettings.getInstance().getSongByUID(songId);
                if (null != catalogSong) {
                    r.put("artist", catalogSong.getSongArtist());
                    r.put("title", catalogSong.getSongTitle());
                }
                // Reached in both compare branches, so a row whose remote score is higher is still
                // saved, with only the catalog fields possibly changed; save blocks until the
                // server answers.
                r.save();

                SimonLog.debug(HighscoreTableWrapper.LOG_TAG, "<< updateHighscore run");

                return r;
            }

        } catch (ParseException e) {
            SimonLog.error(HighscoreTableWrapper.LOG_TAG, e.getMessage());
        }
        // Reached when the song is not in the user's songs or a ParseException was thrown.
        return null;
    }
}
