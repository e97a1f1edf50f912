/*
 * Saves a batch of song rows in one blocking call on the AsyncTask worker thread.
 */
package com.callavex.piano.user.songs;

import android.os.AsyncTask;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.ParseObject;

import java.util.List;

final class SaveSongsTask extends AsyncTask<Void, Void, Void>
{
    final List entries;
    
    SaveSongsTask(final List entries) {
        this.entries = entries;
    }
    
    protected Void doInBackground(final Void... array) {
        SimonLog.debug(MySongs.logTag, "<> saveMySongsToDBAsync save begin");
        // Holding MySongs.lock stops a fetch from querying the table while the batch is written. A
        // failed save is logged and not retried.
        synchronized (MySongs.lock) {
            try {
                ParseObject.saveAll(this.entries);
            }
            catch (ParseException ex) {
                SimonLog.error(MySongs.logTag, "<> saveMySongsToDBAsync save error : " + ex.getMessage());
            }
            SimonLog.debug(MySongs.logTag, "<> saveMySongsToDBAsync save end");
            return null;
        }
    }
}
