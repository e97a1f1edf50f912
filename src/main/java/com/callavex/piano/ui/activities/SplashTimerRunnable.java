/*
 * Runs once the splash delay has passed; it marks the timer as elapsed on SplashActivity, then
 * asks it to start the next activity if ready.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.utils.SimonLog;

final class SplashTimerRunnable implements Runnable {
    final SplashActivity activity;

    SplashTimerRunnable(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SimonLog.info(SplashActivity.TAG, "Splash time passed");
        SplashActivity.markSplashTimerElapsed(activity);
        activity.startNextActivityIfReady();
    }
}
