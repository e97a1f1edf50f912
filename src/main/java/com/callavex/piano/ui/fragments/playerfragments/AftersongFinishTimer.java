package com.callavex.piano.ui.fragments.playerfragments;

import android.content.Intent;
import android.os.CountDownTimer;

import com.callavex.piano.utils.SimonLog;

import java.util.concurrent.TimeUnit;

/**
 * Second stage of the result screen: animates the timing bar, then applies the rank and the coin
 * bonus.
 */
final class AftersongFinishTimer extends CountDownTimer
{
    final AftersongFragment activity;

    AftersongFinishTimer(AftersongFragment aftersongActivity)
    {
        super(1500L,
              10);
        this.activity = aftersongActivity;
    }

    public final void onTick(long millisUntilFinished)
    {
        // Same scaling as the hit rate bar, 0-100 over 1500 ms, capped at timingPercentage.
        float angle = (1500L - millisUntilFinished) / 1500.0f * 100.0f;
        if (angle <= (float)this.activity.timingPercentage)
        {
            this.activity.timingProgressBar.setProgress((int)angle);
        }
    }

    public final void onFinish()
    {
        // From now on a rank that arrives late is shown by the position task.
        this.activity.rankShown = true;
        if (this.activity.highscoreTask != null)
        {
            try
            {
                // Waits at most 2 ms for the rank. A slow or failed lookup is only logged.
                this.activity.onUserRankReceived(
                        (Integer) this.activity.highscoreTask.get(2, TimeUnit.MILLISECONDS));
            }
            catch (Exception e)
            {
                SimonLog.error(AftersongFragment.TAG, e.getMessage());
            }
        }
        this.activity.timingProgressBar.setProgress(this.activity.timingPercentage);
        // The balance refresh and the bonus sound happen only when coins were received.
        if (this.activity.receivedCoins > 0)
        {
            this.activity.activity.sendBroadcast(new Intent("action_update_balance_in_ui"));
            try
            {
                this.activity.bonusSoundPlayer.start();
            }
            catch (IllegalStateException e2)
            {
            }
        }
    }
}
