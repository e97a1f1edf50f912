/*
 * Completion listener for the config-file retrieval started by SplashConfigStarter; it records the
 * retrieval on SplashActivity, then asks that activity to start the next one if ready.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.tasks.OnCompleteListener;

final class ConfigRetrievedListener implements OnCompleteListener {
    final SplashConfigStarter songListener;

    ConfigRetrievedListener(final SplashConfigStarter songListener) {
        this.songListener = songListener;
    }

    @Override
    public final void onCompleted(final boolean res) {
        SimonLog.info(SplashActivity.TAG, "Config file retrieved");
        // The flag is set whatever res holds, so a failed retrieval still counts as done.
        SplashActivity.markConfigRetrieved(songListener.activity);
        songListener.activity.startNextActivityIfReady();
    }
}
