/*
 * Sends a click on the after-song screen's main button to one of three game-activity actions,
 * chosen by the fragment's result type at the moment of the click.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class AftersongButtonClickListener implements View.OnClickListener
{
    final AftersongFragment fragment;

    AftersongButtonClickListener(AftersongFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        // HIGH leads to choosing another song, LOW to playing again and MEDIUM to choosing another
        // difficulty; any other result type leaves the click with no effect.
        if (this.fragment.resultType == AftersongFragment.TYPE_HIGH)
        {
            this.fragment.gameActivityInterface.onChooseAnotherSongClicked();
        }
        else if (this.fragment.resultType == AftersongFragment.TYPE_LOW)
        {
            this.fragment.gameActivityInterface.onPlayAgainClicked();
        }
        else if (this.fragment.resultType == AftersongFragment.TYPE_MEDIUM)
        {
            this.fragment.gameActivityInterface.onChooseAnotherDifficulcyClicked();
        }
    }
}
