package com.callavex.piano.utils;

import com.callavex.piano.ui.activities.MainActivity;

/**
 * Posted by MainActivity after it resumes; shows the rate-us dialog if the moment still fits.
 */
public final class RateUsPrompt implements Runnable {

    final MainActivity activity;

    public RateUsPrompt(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Shows only when the activity is visible, in the song book, and the helper allows it.
            if (this.activity != null && !activity.isPaused() && activity.inSongBook() && RateUsHelper.canShowRateUs()) {
                RateUsHelper.showRateUsDialog(this.activity);
            }
        } catch (Exception e) {
            SimonLog.error(RateUsHelper.TAG, e.getMessage());
        }
    }
}
