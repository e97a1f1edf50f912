/*
 * Forwards a click on the preview's play button to the game activity as a request to play the
 * song.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class PreviewPlayClickListener implements View.OnClickListener
{
    final PreviewFragment fragment;

    PreviewPlayClickListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        this.fragment.gameActivity.onSongPlayClicked();
    }
}
