/*
 * Orders note-ons by ascending start position in ms; equal positions compare as 0, so
 * Collections.sort keeps them in the order they were added.
 */
package com.callavex.piano.audio;

import com.leff.midi.event.NoteOn;

import java.util.Comparator;

final class NotePositionComparator implements Comparator<NoteOn> {
    final MidiSong song;

    NotePositionComparator(MidiSong synth) {
        this.song = synth;
    }

    public final int compare(NoteOn notea, NoteOn noteb) {
        if (notea.getNotePosition() < noteb.getNotePosition()) {
            return -1;
        } else if (notea.getNotePosition() == noteb.getNotePosition()) {
            return 0;
        } else {
            return 1;
        }
    }
}
