// Stand-in for the outside Vorbis decoder library's DecodeStreamInfo (org.xiph.vorbis.decoder, a
// JNI library), written from the project's callers: what the stream header says.
package org.xiph.vorbis.decoder;

public class DecodeStreamInfo {

    private final int sampleRate;
    private final int channels;

    public DecodeStreamInfo(int sampleRate, int channels) {
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }
}
