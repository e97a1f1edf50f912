/*
 * Resume hook for SongbookFragment that asks MainActivity to show its banner ad each time the
 * fragment reports it has resumed.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.ui.fragments.SongbookFragment;

final class SongbookResumeListener implements SongbookFragment.IOnResumeListener {
    final MainActivity activity;

    SongbookResumeListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResume() {
        activity.showBannerAd();
    }
}
