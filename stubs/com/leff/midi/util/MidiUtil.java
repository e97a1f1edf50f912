// Stand-in for the outside MIDI library's MidiUtil (com.leff.midi), written from the project's
// callers.
package com.leff.midi.util;

public class MidiUtil {

    /**
     * For example, 960 ticks at 500000 microseconds per quarter and resolution 480 give 1000 ms.
     */
    public static double ticksToMs(long ticks, int mpqn, int resolution) {
        return ticks * (double) mpqn / resolution / 1000.0;
    }
}
