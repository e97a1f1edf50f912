// Stand-in for the outside MIDI library's MidiEvent (com.leff.midi), written from the project's
// callers: an event at an absolute tick.
package com.leff.midi.event;

public abstract class MidiEvent {

    protected long tick;

    protected MidiEvent(long tick) {
        this.tick = tick;
    }

    public long getTick() {
        return tick;
    }
}
