package com.callavex.piano.ui.fragments.playerfragments;

import android.view.View;

/**
 * Media restarts at once, while notes and MIDI resume after noteDelayMillis. resumeRunnable
 * follows after getRemainingTime.
 */
final class StartCountdownRunnable implements Runnable {

    final PianoGameFragment fragment;

    StartCountdownRunnable(PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        // resume the playing
        fragment.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.game.onResumeNotes();
                fragment.midiPlayer.play();
            }
        }, fragment.noteDelayMillis);

        // resume the song
        fragment.mediaSupport.play();

        fragment.pauseView.setVisibility(View.VISIBLE);

        fragment.handler.postDelayed(fragment.resumeRunnable, fragment.getRemainingTime());
    }
}
