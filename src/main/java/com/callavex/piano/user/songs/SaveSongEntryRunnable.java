/*
 * Writes one song entry to the server: it looks up the user's existing row for that song, or
 * starts a new one, merges the entry into it and saves it. Any failure, including one in the
 * lookup, is only logged.
 */
package com.callavex.piano.user.songs;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class SaveSongEntryRunnable implements Runnable
{
    final MySongEntry entry;
    
    SaveSongEntryRunnable(final MySongEntry entry) {
        this.entry = entry;
    }
    
    public final void run() {
        try {
            final ParseQuery query = ParseQuery.getQuery(MySongEntry.TABLE_NAME);
            query.whereEqualTo("user", SimonUser.getCurrentUser());
            query.whereEqualTo("songId", this.entry.songId);
            // One row per user and song is expected, so only the first match is read.
            query.setLimit(1);
            final List find = query.find();
            ParseObject parseObject;
            if (find != null && !find.isEmpty()) {
                parseObject = (ParseObject) find.get(0);
            }
            else {
                parseObject = new ParseObject(MySongEntry.TABLE_NAME);
            }
            MySongs.copyEntryToObject(parseObject, this.entry);
            // Saves right away when online; offline the write is queued with saveEventually.
            if (SimonApplication.isNetworkConnected()) {
                parseObject.save();
            }
            else {
                parseObject.saveEventually();
            }
        }
        catch (Throwable t) {
            SimonLog.error(MySongs.logTag, t.getMessage());
        }
    }
}
