package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class TutorialSkipClickListener implements View.OnClickListener
{
    final TutorialFragment activity;

    TutorialSkipClickListener(TutorialFragment tutorialActivity)
    {
        this.activity = tutorialActivity;
    }

    /**
     * Takes the same path as the in-view skip, including the delayed finish.
     */
    public final void onClick(View v)
    {
        this.activity.tutorialCallback.onSkipClicked();
    }
}
