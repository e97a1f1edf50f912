// Stand-in for the outside MIDI library's NoteOff (com.leff.midi), written from the project's
// callers.
package com.leff.midi.event;

public class NoteOff extends MidiEvent {

    private int noteValue;

    public NoteOff(long tick, int note) {
        super(tick);
        this.noteValue = note;
    }

    public int getNoteValue() {
        return noteValue;
    }
}
