// Stand-in for the outside MIDI library's MidiFile (com.leff.midi), written from the project's
// callers: reads a standard MIDI file (header chunk, then one MidiTrack per track chunk).
package com.leff.midi;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class MidiFile {

    private int resolution;
    private ArrayList<MidiTrack> tracks = new ArrayList<>();

    public MidiFile(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        if (data.readInt() != 0x4D546864) { // "MThd"
            throw new IOException("Not a MIDI file");
        }
        int headerLength = data.readInt();
        data.readUnsignedShort(); // format
        int trackCount = data.readUnsignedShort();
        resolution = data.readUnsignedShort();
        data.skipBytes(headerLength - 6);

        while (tracks.size() < trackCount) {
            int chunkType = data.readInt();
            byte[] chunk = new byte[data.readInt()];
            data.readFully(chunk);
            if (chunkType == 0x4D54726B) { // "MTrk"; other chunks are skipped
                tracks.add(new MidiTrack(chunk));
            }
        }
    }

    public ArrayList<MidiTrack> getTracks() {
        return tracks;
    }

    /**
     * Ticks per quarter note.
     */
    public int getResolution() {
        return resolution;
    }
}
