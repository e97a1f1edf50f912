package com.callavex.piano.utils;

import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

/**
 * Receives the user notes the player reaches, with the play time in ms.
 */
public interface OnGenerateNotesCallback {

    void generateNotes(ArrayList<NoteOn> notes, long playTimeMs);
}
