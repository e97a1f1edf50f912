/*
 * Fades out the tutorial's welcome title and description over 500 ms, then advances the tutorial
 * to its next step and shows it.
 */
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

    public final void run()
    {
        AlphaAnimation descriptionFadeOut = new AlphaAnimation(1.0f,
                                                    0.0f);
        descriptionFadeOut.setDuration(500);
        descriptionFadeOut.setFillAfter(true);
        AlphaAnimation welcomeTextFadeOut = new AlphaAnimation(1.0f,
                                                        0.0f);
        welcomeTextFadeOut.setDuration(500);
        welcomeTextFadeOut.setFillAfter(true);
        // Both views are set invisible before their fade starts, and fillAfter keeps them at zero
        // alpha; the step advance below does not wait for the fade to end.
        this.fragment.welcomeTextView.setVisibility(View.INVISIBLE);
        this.fragment.welcomeDescriptionView.setVisibility(View.INVISIBLE);
        this.fragment.welcomeDescriptionView.startAnimation(descriptionFadeOut);
        this.fragment.welcomeTextView.startAnimation(welcomeTextFadeOut);
        this.fragment.moveToNextStep();
        this.fragment.showCurrentStep();
    }
}
