/*
 * Runs after a skip and notifies the game activity that the tutorial finished, doing nothing when
 * the fragment has no game activity.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class TutorialSkipFinishRunnable implements Runnable
{
    final TutorialGameCallback callback;
    
    TutorialSkipFinishRunnable(TutorialGameCallback tutorialGameCallback)
    {
        this.callback = tutorialGameCallback;
    }

    public final void run()
    {
        if (this.callback.fragment.gameActivity != null)
        {
            this.callback.fragment.gameActivity.onTutorialFinished();
        }
    }
}
