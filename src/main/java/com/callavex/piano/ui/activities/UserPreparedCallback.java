/*
 * Marks both the user-prepared and the soundfont-loaded flags on SplashActivity when user
 * preparation reports back, ignoring the result object and any error.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

final class UserPreparedCallback implements ResultCallback {
    final SplashActivity activity;

    UserPreparedCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(final Object obj, final Throwable exc) {
        SimonLog.info(SplashActivity.TAG, "User prepared");
        SplashActivity.markUserPrepared(activity);
        SplashActivity.markSoundfontLoaded(activity);
    }
}
