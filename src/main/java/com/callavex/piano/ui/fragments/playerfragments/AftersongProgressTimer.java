/*
 * First stage of the after-song animation: fills the hit-rate bar over 1.5 seconds in 10 ms ticks,
 * then starts the fragment's second countdown timer.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.CountDownTimer;

final class AftersongProgressTimer extends CountDownTimer
{
    final AftersongFragment fragment;

    AftersongProgressTimer(AftersongFragment fragment)
    {
        super(1500L,
                10);
        this.fragment = fragment;
    }

    public final void onTick(long millisUntilFinished)
    {
        // Same scaling as the timing bar, elapsed ms over 1500 times 100, held back once it passes
        // the hit-rate percentage.
        float angle = (1500L - millisUntilFinished) / 1500.0f * 100.0f;
        if (angle <= (float)this.fragment.hitRatePercentage)
        {
            this.fragment.hitRateProgressBar.setProgress((int)angle);
        }
    }

    public final void onFinish()
    {
        this.fragment.hitRateProgressBar.setProgress(this.fragment.hitRatePercentage);
        // Starting the second timer here chains the next bar after this one; its sound plays only
        // for a non-zero timing percentage, ignoring player state errors.
        this.fragment.secondCountdownTimer.start();
        if (this.fragment.timingPercentage > 0)
        {
            try
            {
                this.fragment.timingSoundPlayer.start();
            }
            catch (IllegalStateException e)
            {
            }
        }
    }
}
