/*
 * Resume hook for MainActivity that shows the banner ad each time the activity reports it has
 * resumed.
 */
package com.callavex.piano.ui.activities;

final class MainActivityResumeListener implements MainActivity.IOnResumeListener {
    final MainActivity activity;

    MainActivityResumeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResume() {
        activity.showBannerAd();
    }
}
