/*
 * Recreates the held activity when run, then reports that activity's class to
 * LanguageUtils.markConfigurationChanged; a null activity makes the run do nothing.
 */
package com.callavex.piano.utils;

import android.app.Activity;

final class ActivityRecreator implements Runnable {

    final Activity activity;

    ActivityRecreator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity != null) {
            activity.recreate();

            LanguageUtils.markConfigurationChanged(activity.getClass());
        }
    }
}
