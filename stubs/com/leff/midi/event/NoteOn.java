// Stand-in for the outside MIDI library's NoteOn (com.leff.midi), written from the project's
// callers, in the variant the project uses: besides pitch, velocity and channel, a note carries
// its position and length in milliseconds, set when the song is loaded.
package com.leff.midi.event;

public class NoteOn extends MidiEvent {

    private int channel;
    private int noteValue;
    private int velocity;
    private double notePosition;
    private int noteLength;

    public NoteOn(long tick, int channel, int note, int velocity) {
        super(tick);
        this.channel = channel;
        this.noteValue = note;
        this.velocity = velocity;
    }

    public int getChannel() {
        return channel;
    }

    public int getNoteValue() {
        return noteValue;
    }

    public void setNoteValue(int noteValue) {
        this.noteValue = noteValue;
    }

    public int getVelocity() {
        return velocity;
    }

    public double getNotePosition() {
        return notePosition;
    }

    public void setNotePosition(double notePosition) {
        this.notePosition = notePosition;
    }

    public int getNoteLength() {
        return noteLength;
    }

    public void setNoteLengthInMs(int noteLength) {
        this.noteLength = noteLength;
    }
}
