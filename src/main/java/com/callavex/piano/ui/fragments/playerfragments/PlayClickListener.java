/*
 * Click listener that forwards a tap to the game activity as onSongPlayClicked and leaves the
 * response entirely to the activity.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class PlayClickListener implements View.OnClickListener {

    final GameFieldFragment fragment;

    PlayClickListener(final GameFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        this.fragment.gameActivity.onSongPlayClicked();
    }

}
