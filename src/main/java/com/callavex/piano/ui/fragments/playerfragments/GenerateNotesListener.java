/*
 * Forwards each batch of generated notes to the fragment's game. When songStartTime minus
 * playTimeMs is under 5000 ms, which also holds whenever playTimeMs has reached songStartTime, it
 * posts fadeoutVideo to the UI thread, once for each qualifying call.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.OnGenerateNotesCallback;
import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

final class GenerateNotesListener implements OnGenerateNotesCallback {
    final PianoGameFragment fragment;

    GenerateNotesListener(PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void generateNotes(ArrayList<NoteOn> notes, long playTimeMs) {
        fragment.game.onAddNotes(notes);
        if ((fragment.songStartTime - playTimeMs) < 5000) {
            fragment.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.mediaSupport.fadeoutVideo();
                }
            });

        }
    }
}
