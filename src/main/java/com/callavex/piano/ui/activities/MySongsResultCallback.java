/*
 * Result callback for a My Songs operation that only logs the outcome; obj must be a Boolean or
 * null, or the cast throws ClassCastException.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

final class MySongsResultCallback implements ResultCallback {
    final MainActivity activity;

    MySongsResultCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(final Object obj, final Throwable exc) {
        Boolean res = (Boolean) obj;
        SimonLog.debug("MySongs", "res = " + res + ", exc = " + exc);
    }
}
