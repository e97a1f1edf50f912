/*
 * Sends a click straight to the fragment's game-activity interface as a request to choose another
 * song, with no check of the result type.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class AftersongChooseSongClickListener implements View.OnClickListener
{
    final AftersongFragment fragment;

    AftersongChooseSongClickListener(AftersongFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        this.fragment.gameActivityInterface.onChooseAnotherSongClicked();
    }
}
