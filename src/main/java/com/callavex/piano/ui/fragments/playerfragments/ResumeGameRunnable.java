package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

/**
 * Resumes MIDI, media and note movement after a pause, and shows pauseView.
 */
final class ResumeGameRunnable implements Runnable {

    final PianoGameFragment fragment;

    ResumeGameRunnable(PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pauseView.setVisibility(View.VISIBLE);
        fragment.midiPlayer.play();
        fragment.mediaSupport.play();
        fragment.game.onResumeNotes();
    }
}
