/*
 * Click listener that ends the current song by calling the game activity's onSongFinished with a
 * null score instead of a play score.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    final GameFieldFragment fragment;

    FinishClickListener(final GameFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.gameActivity.onSongFinished(null);
    }

}
