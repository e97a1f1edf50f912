package com.callavex.piano.ui.fragments.playerfragments;

final class TutorialResetRunnable implements Runnable
{
    final TutorialFragment activity;
    
    TutorialResetRunnable(TutorialFragment tutorialActivity)
    {
        this.activity = tutorialActivity;
    }

    /**
     * Advances the step before starting it, so the next step runs rather than the current one
     * again.
     */
    public final void run()
    {
        this.activity.moveToNextStep();
        this.activity.showCurrentStep();
    }
}
