// Stand-in for the outside Vorbis decoder library's VorbisDecoder (org.xiph.vorbis.decoder, a JNI
// library), written from the project's callers. The decoding is handed to JOrbis
// (com.jcraft.jorbis): the feed supplies the Ogg bytes and receives interleaved 16-bit PCM.
package org.xiph.vorbis.decoder;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Block;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.DspState;
import com.jcraft.jorbis.Info;

public class VorbisDecoder {

    private static final int READ_SIZE = 4096;

    /**
     * Decodes the whole stream on the calling thread. The feed's stop() is always called last,
     * also when the stream is not Vorbis or ends early.
     */
    public static void startDecoding(DecodeFeed feed) {
        try {
            SyncState sync = new SyncState();
            StreamState stream = new StreamState();
            Page page = new Page();
            Packet packet = new Packet();
            Info info = new Info();
            Comment comment = new Comment();
            sync.init();
            info.init();
            comment.init();

            // the three header packets: identification, comment and setup
            feed.startReadingHeader();
            int headers = 0;
            while (headers < 3 && nextPage(feed, sync, page)) {
                if (headers == 0) {
                    stream.init(page.serialno());
                }
                stream.pagein(page);
                while (headers < 3 && stream.packetout(packet) == 1) {
                    if (info.synthesis_headerin(comment, packet) < 0) {
                        return;
                    }
                    headers++;
                }
            }
            if (headers < 3) {
                return;
            }
            feed.start(new DecodeStreamInfo(info.rate, info.channels));

            DspState dsp = new DspState();
            dsp.synthesis_init(info);
            Block block = new Block(dsp);
            float[][][] pcm = new float[1][][];
            int[] index = new int[info.channels];
            short[] out = new short[0];
            // samples per channel handed on so far, and where the stream ends
            long written = 0;
            long end = Long.MAX_VALUE;
            do {
                while (stream.packetout(packet) == 1) {
                    if (block.synthesis(packet) == 0) {
                        dsp.synthesis_blockin(block);
                    }
                    // The last packet's granule position is the stream's length; the rest of its
                    // block is padding, which JOrbis leaves in.
                    if (packet.e_o_s != 0) {
                        end = packet.granulepos;
                    }
                    int samples;
                    while ((samples = dsp.synthesis_pcmout(pcm, index)) > 0) {
                        int keep = (int) Math.max(0, Math.min(samples, end - written));
                        if (out.length < keep * info.channels) {
                            out = new short[keep * info.channels];
                        }
                        for (int c = 0; c < info.channels; c++) {
                            for (int i = 0; i < keep; i++) {
                                int value = (int) (pcm[0][c][index[c] + i] * 32767);
                                out[i * info.channels + c] = (short) Math.max(-32768, Math.min(32767, value));
                            }
                        }
                        if (keep > 0) {
                            feed.writePCMData(out, keep * info.channels);
                            written += keep;
                        }
                        dsp.synthesis_read(samples);
                    }
                }
            } while (nextPage(feed, sync, page) && stream.pagein(page) == 0);
        } finally {
            feed.stop();
        }
    }

    /**
     * False once the feed has no more bytes.
     */
    private static boolean nextPage(DecodeFeed feed, SyncState sync, Page page) {
        byte[] chunk = new byte[READ_SIZE];
        int result;
        while ((result = sync.pageout(page)) != 1) {
            if (result == 0) { // more data needed; -1 (a gap) just tries again
                int read = feed.readVorbisData(chunk, READ_SIZE);
                if (read <= 0) {
                    return false;
                }
                int offset = sync.buffer(read);
                System.arraycopy(chunk, 0, sync.data, offset, read);
                sync.wrote(read);
            }
        }
        return true;
    }
}
