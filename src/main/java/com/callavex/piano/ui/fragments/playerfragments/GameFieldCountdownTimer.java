/*
 * Runs the three-second countdown before a game: each 5 ms tick fills the circular bar through one
 * second and lowers the shown number when the bar wraps. On finish it hides the countdown views,
 * resets its own state, clears the fragment's countdownRunning flag and, if a handler exists,
 * posts GameFieldStartRunnable 1.5 seconds later.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.CountDownTimer;
import android.view.View;

final class GameFieldCountdownTimer extends CountDownTimer
{
    final GameFieldFragment gameFieldFragment;
    int count = 3;
    float lastProgress = 0.0F;

    GameFieldCountdownTimer(GameFieldFragment gameFieldFragment)
    {
        super(3000L, 5L);
        this.gameFieldFragment = gameFieldFragment;
    }


    public void onTick(long millisUntilFinished)
    {
        // Position inside the current second plus 10: with 2350 ms left, 2350 % 1000 = 350, so
        // 1000 - 350 + 10 = 660.
        float percentage = 1000 - (int) (millisUntilFinished % 1000L) + 10.0F;
        // A drop below the last value means a new second began, e.g. 1995 ms left gives 15 after
        // 1000, so the number goes from 3 to 2 and later to 1.
        if (percentage < this.lastProgress)
        {
            this.count -= 1;
            this.gameFieldFragment.progressNumber.setText(String.valueOf(this.count));
            this.gameFieldFragment.progressNumber.setTypeface(
                    this.gameFieldFragment.typeface);
            this.lastProgress = 0.0F;
            this.gameFieldFragment.countdownBar.setProgress((int) percentage);
            return;
        }
        // Values above 980 snap to 1000 so the bar shows full before it wraps.
        if (percentage > 980.0F)
        {
            percentage = 1000.0F;
        }
        this.gameFieldFragment.countdownBar.setProgress((int) percentage);
        this.lastProgress = percentage;
    }

    public void onFinish()
    {
        this.gameFieldFragment.countdownBar.setProgress(1000);
        this.gameFieldFragment.countdownBar.setVisibility(View.GONE);
        this.gameFieldFragment.progressNumber.setVisibility(View.GONE);
        this.gameFieldFragment.circleProgressLayout.setVisibility(View.GONE);
        // Resetting count and lastProgress lets the same timer be started again from 3.
        this.count = 3;
        this.lastProgress = 0.0F;
        this.gameFieldFragment.countdownRunning = false;
        if (this.gameFieldFragment.handler != null)
        {
            this.gameFieldFragment.handler
                    .postDelayed(new GameFieldStartRunnable(this),
                                 1500L);
        }
    }
}
