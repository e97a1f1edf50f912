package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;
import android.view.animation.AlphaAnimation;

final class TutorialFadeOutRunnable implements Runnable
{
    final TutorialFragment fragment;
    
    TutorialFadeOutRunnable(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Hides both welcome texts with a 500 ms fade and then moves on. Each view gets its own
     * animation, and fill-after keeps it transparent at the end.
     */
    public final void run()
    {
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f,
                                                    0.0f);
        fadeOut.setDuration(500);
        fadeOut.setFillAfter(true);
        AlphaAnimation fadeOut2 = new AlphaAnimation(1.0f,
                                                        0.0f);
        fadeOut2.setDuration(500);
        fadeOut2.setFillAfter(true);
        this.fragment.welcomeTextView.setVisibility(View.INVISIBLE);
        this.fragment.welcomeDescriptionView.setVisibility(View.INVISIBLE);
        this.fragment.welcomeDescriptionView.startAnimation(fadeOut);
        this.fragment.welcomeTextView.startAnimation(fadeOut2);
        this.fragment.moveToNextStep();
        this.fragment.showCurrentStep();
    }
}
