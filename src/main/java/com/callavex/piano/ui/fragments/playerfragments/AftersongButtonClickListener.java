package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class AftersongButtonClickListener implements View.OnClickListener
{
    final AftersongFragment activity;

    AftersongButtonClickListener(AftersongFragment tutorialActivity)
    {
        this.activity = tutorialActivity;
    }

    /**
     * Acts on resultType. A value that matches none of the three constants makes the button do
     * nothing.
     */
    public final void onClick(View v)
    {
        if (this.activity.resultType == AftersongFragment.TYPE_HIGH)
        {
            this.activity.gameActivityInterface.onChooseAnotherSongClicked();
        }
        else if (this.activity.resultType == AftersongFragment.TYPE_LOW)
        {
            this.activity.gameActivityInterface.onPlayAgainClicked();
        }
        else if (this.activity.resultType == AftersongFragment.TYPE_MEDIUM)
        {
            this.activity.gameActivityInterface.onChooseAnotherDifficulcyClicked();
        }
    }
}
