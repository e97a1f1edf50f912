/*
 * Forwards game view events to the fragment. Play resumes the game; pause first pauses the
 * fragment and then tells the activity; a clicked note is sounded through the fragment's MIDI
 * player; and song-finished is ignored here.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.GameViewEventsInterface;
import com.leff.midi.event.NoteOn;

final class GameFieldViewEvents implements GameViewEventsInterface {

    final GameFieldFragment fragment;

    GameFieldViewEvents(final GameFieldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPlay() {
        this.fragment.resumeGame();
    }

    @Override
    public final void onPause() {
        this.fragment.onPauseGame();
        this.fragment.gameActivity.onPauseClicked();
    }

    @Override
    public final void onSongFinished() {
        // do nothing
    }

    @Override
    public final void onNoteClicked(final NoteOn noteOn) {
        this.fragment.midiPlayer.playNote(noteOn);
    }

}
