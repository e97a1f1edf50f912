/*
 * Runs a blocking server fetch of the user's songs on a worker thread and reports the outcome
 * through ResultCallback.UiThread: true with no error on success, or false with the caught
 * exception otherwise.
 */
package com.callavex.piano.user.songs;

import com.callavex.piano.utils.ResultCallback;
import com.parse.ParseException;

final class FetchSongsRunnable implements Runnable
{
    final ResultCallback callback;
    
    FetchSongsRunnable(final ResultCallback callback) {
        this.callback = callback;
    }
    
    public final void run() {
        try {
            MySongs.fetchFromServer();
            ResultCallback.UiThread.execute(this.callback, true, null);
        }
        catch (ParseException ex) {
            ResultCallback.UiThread.execute(this.callback, false, ex);
        }
        catch (Throwable t) {
            ResultCallback.UiThread.execute(this.callback, false, t);
        }
    }
}
