/*
 * Ends the tutorial by notifying the game activity, skipping the call when the fragment has no
 * game activity.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class TutorialFinishRunnable implements Runnable
{
    final TutorialFragment fragment;
    
    TutorialFinishRunnable(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        if (this.fragment.gameActivity != null)
        {
            this.fragment.gameActivity.onTutorialFinished();
        }
    }
}
