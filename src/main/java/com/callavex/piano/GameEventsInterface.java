/*
 * Callbacks for scoring, missed and played notes, and pausing or resuming the player; implementers
 * supply all behavior.
 */
package com.callavex.piano;

import com.leff.midi.event.NoteOn;

public interface GameEventsInterface {

    public void onAddScore(final int score, final boolean isTimingStar);

    public void onMissedNote();

    public void onNotePlayed(final NoteOn noteOn);

    public void pausePlayer();

    public void resumePlayer();
}
