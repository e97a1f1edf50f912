package com.callavex.piano.ui.fragments.playerfragments;

final class TutorialFinishRunnable implements Runnable
{
    final TutorialFragment activity;
    
    TutorialFinishRunnable(TutorialFragment tutorialActivity)
    {
        this.activity = tutorialActivity;
    }

    /**
     * gameActivity may be null when this runs. In that case nothing happens.
     */
    public final void run()
    {
        if (this.activity.gameActivity != null)
        {
            this.activity.gameActivity.onTutorialFinished();
        }
    }
}
