/*
 * Callback contract for game view events: tapped NoteOn notes, song completion, pause and play.
 */
package com.callavex.piano.utils;

import com.leff.midi.event.NoteOn;

public interface GameViewEventsInterface {
    public void onNoteClicked(NoteOn note);
    public void onSongFinished();
    public void onPause();
    public void onPlay();
}
