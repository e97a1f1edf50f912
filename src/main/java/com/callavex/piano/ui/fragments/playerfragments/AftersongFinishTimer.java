/*
 * Animates the timing progress bar over 1.5 seconds in 10 ms ticks and, when it ends, settles the
 * rank, the final bar value and the coin reward.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.content.Intent;
import android.os.CountDownTimer;

import com.callavex.piano.utils.SimonLog;

import java.util.concurrent.TimeUnit;

final class AftersongFinishTimer extends CountDownTimer
{
    final AftersongFragment fragment;

    AftersongFinishTimer(AftersongFragment fragment)
    {
        super(1500L,
              10);
        this.fragment = fragment;
    }

    public final void onTick(long millisUntilFinished)
    {
        // Elapsed share of the 1500 ms scaled to 0-100: with 300 ms left, (1500 - 300) / 1500 *
        // 100 = 80, drawn only while it is at or below the timing percentage, so the bar stops at
        // its target.
        float angle = (1500L - millisUntilFinished) / 1500.0f * 100.0f;
        if (angle <= (float)this.fragment.timingPercentage)
        {
            this.fragment.timingProgressBar.setProgress((int)angle);
        }
    }

    public final void onFinish()
    {
        // From now on a rank that arrives late is shown by the position task.
        this.fragment.rankShown = true;
        if (this.fragment.highscoreTask != null)
        {
            try
            {
                this.fragment.onUserRankReceived(
                        (Integer) this.fragment.highscoreTask.get(2, TimeUnit.MILLISECONDS));
            }
            catch (Exception e)
            {
                SimonLog.error(AftersongFragment.TAG, e.getMessage());
            }
        }
        // Sets the exact target, since the last tick can stop short of it.
        this.fragment.timingProgressBar.setProgress(this.fragment.timingPercentage);
        if (this.fragment.receivedCoins > 0)
        {
            // When coins were earned, listeners are asked to refresh the shown balance and the
            // bonus sound plays; an IllegalStateException from the player is ignored.
            this.fragment.activity.sendBroadcast(new Intent("action_update_balance_in_ui"));
            try
            {
                this.fragment.bonusSoundPlayer.start();
            }
            catch (IllegalStateException e2)
            {
            }
        }
    }
}
