/*
 * Bridges game callbacks to the fragment: played notes go to midiPlayer, pause and resume act on
 * midiPlayer and mediaSupport together, and hits and misses update playScore.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.GameEventsInterface;
import com.leff.midi.event.NoteOn;

final class PianoGameEventsListener implements GameEventsInterface {
    final PianoGameFragment fragment;

    PianoGameEventsListener(PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNotePlayed(NoteOn note) {
        fragment.midiPlayer.playNote(note);
    }

    @Override
    public void pausePlayer() {
        fragment.midiPlayer.pause();
        fragment.mediaSupport.pause();
    }

    @Override
    public void resumePlayer() {
        fragment.midiPlayer.play();
        fragment.mediaSupport.play();
    }

    @Override
    public void onMissedNote() {
        // A miss counts both as a missed hit and as a failed timing.
        fragment.playScore.addMissedHit();
        fragment.playScore.addFailedTiming();
    }

    @Override
    public void onAddScore(int scoreAdd, boolean hitInTime) {
        fragment.playScore.addScore(scoreAdd);
        // Every scored hit adds one successful hit; hitInTime only chooses which timing tally
        // grows.
        fragment.playScore.addSuccessfulHit();
        if(hitInTime){
            fragment.playScore.addSuccessfulTiming();
        }else{
            fragment.playScore.addFailedTiming();
        }
    }
}
