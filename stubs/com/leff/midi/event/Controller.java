// Stand-in for the outside MIDI library's Controller (com.leff.midi), written from the project's
// callers: a control change (controller number and value).
package com.leff.midi.event;

public class Controller extends MidiEvent {

    private int controllerType;
    private int value;

    public Controller(long tick, int controllerType, int value) {
        super(tick);
        this.controllerType = controllerType;
        this.value = value;
    }

    public int getControllerType() {
        return controllerType;
    }

    public int getValue() {
        return value;
    }
}
