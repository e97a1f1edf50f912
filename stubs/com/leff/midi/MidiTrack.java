// Stand-in for the outside MIDI library's MidiTrack (com.leff.midi), written from the project's
// callers: the events of one track chunk, in file order, with absolute ticks. Only NoteOn,
// NoteOff, Controller and Tempo are kept; other events only advance the tick.
package com.leff.midi;

import com.leff.midi.event.Controller;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.Tempo;

import java.util.ArrayList;

public class MidiTrack {

    private ArrayList<MidiEvent> events = new ArrayList<>();

    MidiTrack(byte[] data) {
        int pos = 0;
        long tick = 0;
        int status = 0;
        while (pos < data.length) {
            // delta time, a variable-length number
            int delta = 0;
            int b;
            do {
                b = data[pos++] & 0xFF;
                delta = (delta << 7) | (b & 0x7F);
            } while ((b & 0x80) != 0);
            tick += delta;

            int first = data[pos] & 0xFF;
            if (first >= 0x80) {
                pos++;
                if (first < 0xF0) {
                    status = first; // running status applies to channel events only
                }
            } else {
                first = status; // running status: the byte read is already data
            }

            if (first == 0xFF || first == 0xF0 || first == 0xF7) {
                int metaType = first == 0xFF ? data[pos++] & 0xFF : -1;
                int length = 0;
                do {
                    b = data[pos++] & 0xFF;
                    length = (length << 7) | (b & 0x7F);
                } while ((b & 0x80) != 0);
                if (metaType == 0x51 && length == 3) {
                    int mpqn = ((data[pos] & 0xFF) << 16) | ((data[pos + 1] & 0xFF) << 8) | (data[pos + 2] & 0xFF);
                    events.add(new Tempo(tick, mpqn));
                }
                pos += length;
                if (metaType == 0x2F) {
                    break; // end of track
                }
                continue;
            }

            int type = first & 0xF0;
            int channel = first & 0x0F;
            int data1 = data[pos++] & 0xFF;
            // program change and channel pressure carry one data byte, the others two
            int data2 = (type == 0xC0 || type == 0xD0) ? 0 : data[pos++] & 0xFF;
            if (type == 0x90) {
                events.add(new NoteOn(tick, channel, data1, data2));
            } else if (type == 0x80) {
                events.add(new NoteOff(tick, data1));
            } else if (type == 0xB0) {
                events.add(new Controller(tick, data1, data2));
            }
        }
    }

    public ArrayList<MidiEvent> getEvents() {
        return events;
    }
}
