// Stand-in for the outside Vorbis decoder library's DecodeFeed (org.xiph.vorbis.decoder, a JNI
// library), written from the project's callers: the decoder reads Ogg Vorbis bytes from the feed
// and hands the decoded PCM back to it.
package org.xiph.vorbis.decoder;

public interface DecodeFeed {

    /**
     * Fills buffer from its start with up to count bytes; returns how many, 0 at the end.
     */
    int readVorbisData(byte[] buffer, int count);

    /**
     * Interleaved 16-bit samples; amount is how many of data are used.
     */
    void writePCMData(short[] data, int amount);

    void start(DecodeStreamInfo info);

    void startReadingHeader();

    void stop();
}
