/*
 * Forwards a click on the skip control to the fragment's tutorial callback as a skip request.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

final class TutorialSkipClickListener implements View.OnClickListener
{
    final TutorialFragment fragment;

    TutorialSkipClickListener(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onClick(View v)
    {
        this.fragment.tutorialCallback.onSkipClicked();
    }
}
