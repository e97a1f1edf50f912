/*
 * Loads the bundled twinkle_1.mid asset through MidiPlayer and checks how its MidiSong splits the
 * notes into the player's channel and the accompaniment, with each note's position and length in
 * milliseconds, and checks the song length the player reports.
 */
package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;

import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.audio.MidiPlayer;
import com.callavex.piano.audio.MidiSong;
import com.leff.midi.event.NoteOn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(PianoTestRunner.class)
public class MidiSongTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void bundledSongSplitsIntoTimedUserAndBackgroundNotes() throws Exception {
        // The asset is copied into the cache directory first, because MidiPlayer is given a file
        // path and not a stream.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "twinkle_1.mid");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("twinkle_1.mid")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // new int[] {0} names channel 0 as the player's channel.
        MidiPlayer player = new MidiPlayer(file.getPath(), new int[] {0}, null, false);
        try {
            MidiSong song = player.getMidiSong();
            // channel 0 is the player's; 480 ticks a beat at 600000 µs a beat: 600 ms a beat
            assertEquals(28, song.getUserNotes().size());
            assertNote(60, 0, 575, song.getUserNotes().get(0));
            // Index 2 falls at 1200 ms, two 600 ms beats into the song.
            assertNote(67, 1200, 575, song.getUserNotes().get(2));
            // channel 1 accompanies, in half notes
            assertEquals(8, song.getBackgroundNotes().size());
            assertNote(53, 1200, 1175, song.getBackgroundNotes().get(1));
            // up to the start of the last note (tick 14400: 18 s), and a second for it to sound
            assertEquals(19000, player.getSongLength());
        } finally {
            // Done in finally so that the player is destroyed even when an assertion fails.
            player.destroyPlayer();
        }
    }

    private static void assertNote(int pitch, double positionMs, int lengthMs, NoteOn note) {
        assertEquals(pitch, note.getNoteValue());
        // Positions are doubles and are checked to within half a millisecond, while lengths are
        // compared as exact ints.
        assertEquals(positionMs, note.getNotePosition(), 0.5);
        assertEquals(lengthMs, note.getNoteLength());
    }
}
