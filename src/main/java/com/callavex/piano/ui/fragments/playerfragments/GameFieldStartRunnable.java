/*
 * Starts play once the countdown has ended: with no MIDI player it reports a loading failure to
 * the game activity, otherwise it schedules the leaderboard query after the fragment's remaining
 * time and starts the game view with the preview time and the loaded MIDI song.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.SimonLog;

final class GameFieldStartRunnable implements Runnable
{
    final GameFieldCountdownTimer countdownTimer;

    GameFieldStartRunnable(GameFieldCountdownTimer countTimer)
    {
        this.countdownTimer = countTimer;
    }

    public final void run()
    {
        if (this.countdownTimer.gameFieldFragment.midiPlayer == null)
        {
            this.countdownTimer.gameFieldFragment.gameActivity.onSongLoadingFailed();
            return;
        }
        SimonLog.debug(GameFieldFragment.TAG,
                       "query leaders in " + this.countdownTimer.gameFieldFragment.getRemainingTime() / 1000);
        // The delay is getRemainingTime() in ms; the log line above shows the same value in whole
        // seconds.
        this.countdownTimer.gameFieldFragment.handler.postDelayed(this.countdownTimer.gameFieldFragment.queryLeadersRunnable,
                                                                  this.countdownTimer.gameFieldFragment.getRemainingTime());
        this.countdownTimer.gameFieldFragment.gameView.onSetGameStarted(this.countdownTimer.gameFieldFragment.previewTimeMillis, this.countdownTimer.gameFieldFragment.midiPlayer.getMidiSong());
    }
}
