package com.callavex.piano.audio.oggdecoder;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The canonical 44-byte header of a PCM .wav file, written little-endian at the file's current
 * position.
 */
public class WaveHeader {

    private short format;
    private short numChannels;
    private int sampleRate;
    private short bitsPerSample;
    private int numBytes;

    /**
     * @param format 1 for PCM
     * @param numBytes size of the sample data that follows the header
     */
    public WaveHeader(short format, short numChannels, int sampleRate, short bitsPerSample, int numBytes) {
        this.format = format;
        this.numChannels = numChannels;
        this.sampleRate = sampleRate;
        this.bitsPerSample = bitsPerSample;
        this.numBytes = numBytes;
    }

    public void write(RandomAccessFile out) throws IOException {
        out.writeBytes("RIFF");
        writeInt(out, 36 + numBytes);
        out.writeBytes("WAVE");
        out.writeBytes("fmt ");
        writeInt(out, 16);
        writeShort(out, format);
        writeShort(out, numChannels);
        writeInt(out, sampleRate);
        writeInt(out, numChannels * sampleRate * bitsPerSample / 8); // byte rate
        writeShort(out, (short) (numChannels * bitsPerSample / 8)); // block align
        writeShort(out, bitsPerSample);
        out.writeBytes("data");
        writeInt(out, numBytes);
    }

    private static void writeInt(RandomAccessFile out, int value) throws IOException {
        out.writeInt(Integer.reverseBytes(value));
    }

    private static void writeShort(RandomAccessFile out, short value) throws IOException {
        out.writeShort(Short.reverseBytes(value));
    }
}
