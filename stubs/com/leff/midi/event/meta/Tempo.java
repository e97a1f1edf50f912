// Stand-in for the outside MIDI library's Tempo meta event (com.leff.midi), written from the
// project's callers.
package com.leff.midi.event.meta;

import com.leff.midi.event.MidiEvent;

public class Tempo extends MidiEvent {

    private int mpqn;

    public Tempo(long tick, int mpqn) {
        super(tick);
        this.mpqn = mpqn;
    }

    /**
     * Microseconds per quarter note.
     */
    public int getMpqn() {
        return mpqn;
    }
}
