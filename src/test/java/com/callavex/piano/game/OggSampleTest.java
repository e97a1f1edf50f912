package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonConstants;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(PianoTestRunner.class)
public class OggSampleTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void startedAppDecodesOggSampleToWaveOfTheWholeStream() throws Exception {
        // the app decodes its bundled samples at start, the lowest key first
        File wav = new File(SimonConstants.SIMON_APPLICATION_FOLDER, "n21_1_32.wav");
        File next = new File(SimonConstants.SIMON_APPLICATION_FOLDER, "n21_1_8.wav");
        for (int i = 0; i < 200 && !next.exists(); i++)
            Thread.sleep(50);
        assertTrue(next.exists());

        // the Ogg stream: channels and rate in its identification header, its length in samples
        // as the last page's granule position
        byte[] ogg;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.n21_1_32)) {
            ogg = in.readAllBytes();
        }
        ByteBuffer o = ByteBuffer.wrap(ogg).order(ByteOrder.LITTLE_ENDIAN);
        int id = new String(ogg, StandardCharsets.ISO_8859_1).indexOf("\u0001vorbis");
        int channels = ogg[id + 11];
        int rate = o.getInt(id + 12);
        long samples = o.getLong(new String(ogg, StandardCharsets.ISO_8859_1).lastIndexOf("OggS") + 6);

        ByteBuffer w = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        int length = w.capacity();
        assertEquals("RIFF", tag(w, 0));
        assertEquals(length - 8, w.getInt(4));
        assertEquals("WAVEfmt ", tag(w, 8) + tag(w, 12));
        assertEquals(16, w.getInt(16));
        assertEquals(1, w.getShort(20)); // PCM
        assertEquals(channels, w.getShort(22));
        assertEquals(rate, w.getInt(24));
        assertEquals(rate * channels * 2, w.getInt(28));
        assertEquals(channels * 2, w.getShort(32));
        assertEquals(16, w.getShort(34));
        assertEquals("data", tag(w, 36));
        // every sample of the stream follows the 44-byte header, as 16-bit PCM
        assertEquals(length - 44, w.getInt(40));
        assertEquals(samples * channels * 2, length - 44);
        int loudest = 0;
        for (int i = 44; i < length; i += 2)
            loudest = Math.max(loudest, Math.abs(w.getShort(i)));
        assertTrue("a tone, not silence: " + loudest, loudest > 3000);
    }

    private static String tag(ByteBuffer b, int at) {
        byte[] t = new byte[4];
        for (int i = 0; i < 4; i++)
            t[i] = b.get(at + i);
        return new String(t, StandardCharsets.US_ASCII);
    }
}
