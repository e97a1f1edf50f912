package com.callavex.piano.ui.fragments.playerfragments;

import android.os.CountDownTimer;

/**
 * Animates the hit rate bar over 1.5 s in 10 ms ticks, then starts the timing bar's timer.
 */
final class AftersongProgressTimer extends CountDownTimer
{
    final AftersongFragment activity;

    AftersongProgressTimer(AftersongFragment aftersongActivity)
    {
        super(1500L,
                10);
        this.activity = aftersongActivity;
    }

    public final void onTick(long millisUntilFinished)
    {
        // Elapsed share of 1500 ms scaled to 0-100. For example, 750 ms left gives 50. The bar
        // stops at hitRatePercentage.
        float angle = (1500L - millisUntilFinished) / 1500.0f * 100.0f;
        if (angle <= (float)this.activity.hitRatePercentage)
        {
            this.activity.hitRateProgressBar.setProgress((int)angle);
        }
    }

    public final void onFinish()
    {
        // Ticks can stop short of the target, so the exact value is set here.
        this.activity.hitRateProgressBar.setProgress(this.activity.hitRatePercentage);
        this.activity.secondCountdownTimer.start();
        if (this.activity.timingPercentage > 0)
        {
            // An IllegalStateException from the player is swallowed and the sound is skipped.
            try
            {
                this.activity.timingSoundPlayer.start();
            }
            catch (IllegalStateException e)
            {
            }
        }
    }
}
