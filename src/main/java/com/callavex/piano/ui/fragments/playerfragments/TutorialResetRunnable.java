/*
 * Advances the tutorial to its next step and then shows it, in that order.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class TutorialResetRunnable implements Runnable
{
    final TutorialFragment fragment;
    
    TutorialResetRunnable(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void run()
    {
        this.fragment.moveToNextStep();
        this.fragment.showCurrentStep();
    }
}
