/*
 * Reacts to tutorial game-view events. A completed step plays the sound for the current tap step,
 * hides its hand and text, tracks it and schedules the next step; surface creation shows the
 * current step; a skip tracks the score reached and ends the tutorial 100 ms later through
 * TutorialSkipFinishRunnable.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.Handler;

import com.callavex.piano.ui.widgets.playerwidgets.TutorialGameView;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class TutorialGameCallback implements TutorialGameView.TutorialCallback
{
    final TutorialFragment fragment;
    
    TutorialGameCallback(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Each tap step plays its own sound, closes the step and is tracked.
     * postNextStepDelayed runs on every call, including for steps that are not tap steps.
     */
    public final void onStepCompleted()
    {
        if (this.fragment.currentStep == TutorialFragment.TutorialSteps.TAP_ONE_NOTE)
        {
            this.fragment.soundPool.play(this.fragment.oneNoteSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            this.fragment.hideStepHand();
            this.fragment.hideStepText();
            AnalyticsWrapper.getAnalytics().trackEvent("Tutorial", "Note clicked", "", 0);
        } else 
        if (this.fragment.currentStep == TutorialFragment.TutorialSteps.TAP_TWO_NOTES)
        {
            this.fragment.soundPool.play(this.fragment.twoNotesSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            this.fragment.hideStepHand();
            this.fragment.hideStepText();
            AnalyticsWrapper.getAnalytics().trackEvent("Tutorial", "2-Notes-Chord clicked", "", 0);
        } else 
        if (this.fragment.currentStep == TutorialFragment.TutorialSteps.TAP_THREE_NOTES)
        {
            this.fragment.soundPool.play(this.fragment.threeNotesSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            this.fragment.hideStepHand();
            this.fragment.hideStepText();
            AnalyticsWrapper.getAnalytics().trackEvent("Tutorial", "3-Notes-Chord clicked", "", 0);
        }
        this.fragment.postNextStepDelayed();
    }
    
    public final void onSurfaceCreated()
    {
        // The current step is shown each time the surface is created.
        this.fragment.showCurrentStep();
    }

    public final void onSkipClicked()
    {
        try
        {
            // Reading the score may throw; any exception is logged so the skip still goes ahead.
            AnalyticsWrapper.getAnalytics().trackEvent("Tutorial", "Skipped-Tutorial", "", this.fragment.tutorialGameView.getScore().getScore());
        }
        catch (Exception e)
        {
            SimonLog.error(TutorialFragment.TAG, e.getMessage());
        }
        // The finish is posted 100 ms later on a Handler bound to the calling thread's looper, so
        // this method returns before the game activity is notified.
        new Handler().postDelayed(new TutorialSkipFinishRunnable(this), 100);
    }
}
