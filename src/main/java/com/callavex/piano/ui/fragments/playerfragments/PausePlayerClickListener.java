/*
 * Click handler for the player's pause control; in order, it pauses play in the fragment, notifies
 * the hosting activity, then logs an analytics event whose label is the current song title.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

/**
 * Pauses the game and reports the pause click.
 */
final class PausePlayerClickListener implements View.OnClickListener {
    final PianoGameFragment fragment;

    PausePlayerClickListener(PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPauseGame();
        fragment.gameActivity.onPauseClicked();
        AnalyticsWrapper.getAnalytics().trackEvent("Piano player", "Pause clicked", fragment.songEntry.getSongTitle(), 0);
    }
}
