/*
 * Preloads one WAV sample for each distinct key in the song and plays notes through a SoundPool
 * limited to 16 streams. A key is the clamped pitch plus a duration class. Four boolean arrays
 * record which classes were loaded for each pitch, so playNote can fall back to another class or
 * to the nearest pitch that has a short sample. A sample comes from the application folder when a
 * non-empty file with its name exists there, otherwise from the raw resource of the same name.
 * Construction pauses the application's decoder, and clearSoundPool resumes it.
 */
package com.callavex.piano.audio;

import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseArray;

import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.GameConstants;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonConstants;
import com.callavex.piano.utils.tasks.PrepareGameFieldTask;
import com.leff.midi.event.NoteOn;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class SoundPoolPlayer implements SoundPool.OnLoadCompleteListener {

    private android.media.SoundPool soundPool;
    /**
     * Maps a key from noteToWav to the sample id returned by SoundPool.load.
     */
    private SparseArray<Integer> loadedSounds;
    /**
     * Indexed by pitch minus 21; an entry is true once a sample of this duration class has been
     * requested for that pitch.
     */
    private boolean[] shortLoaded = new boolean[ApplicationSettings.PIANO_NOTES_NUMBER];
    private boolean[] mediumLoaded = new boolean[ApplicationSettings.PIANO_NOTES_NUMBER];
    private boolean[] mediumLongLoaded = new boolean[ApplicationSettings.PIANO_NOTES_NUMBER];
    private boolean[] longNoteLoaded = new boolean[ApplicationSettings.PIANO_NOTES_NUMBER];
    /**
     * Name buffer cut back to its single prefix character after each use.
     */
    private StringBuilder sb = new StringBuilder("n");
    private boolean reducedVolume;
    private PrepareGameFieldTask progressTask;
    /**
     * Stream ids in the order they started, oldest at the head, used to cap the number of streams
     * at MAX_STREAMS.
     */
    private Queue<Integer> playingStreams;

    private static final int MAX_STREAMS = 16;

    /**
     * Same as the three-argument form, without progress reporting and at full volume.
     */
    public SoundPoolPlayer(MidiSong song) {
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
        playingStreams = new LinkedList<>();
        if (SimonApplication.getInstance().isDecoderRunning()) {
            SimonApplication.getInstance().pauseDecoder();
        }

        loadSounds(song);
    }

    public SoundPoolPlayer(MidiSong song, PrepareGameFieldTask progressTask,
            boolean reducedVolume) {
        this.reducedVolume = reducedVolume;
        this.progressTask = progressTask;
        soundPool = new SoundPool(MAX_STREAMS, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(this);
        playingStreams = new LinkedList<>();
        if (SimonApplication.getInstance().isDecoderRunning()) {
            SimonApplication.getInstance().pauseDecoder();
        }

        loadSounds(song);
    }

    /**
     * Releases every sample and clears the stream queue and availability flags; a released
     * SoundPool cannot play again.
     */
    public void clearSoundPool() {
        soundPool.release();
        playingStreams.clear();
        // the samples are no longer played: the decoder paused for them goes on
        SimonApplication.getInstance().resumeDecoder();

        for (int i = 0; i < ApplicationSettings.PIANO_NOTES_NUMBER; i++) {
            shortLoaded[i] = mediumLoaded[i] = mediumLongLoaded[i] = longNoteLoaded[i] = false;
        }
    }

    private void loadSounds(MidiSong song) {
        loadedSounds = new SparseArray<>();
        ArrayList<NoteOn> userNotes = song.getUserNotes();
        ArrayList<NoteOn> backgroundNotes = song.getBackgroundNotes();

        int numOfNotes = userNotes.size() + backgroundNotes.size();
        // User notes load first, and their count carries into the background pass, so progress
        // runs continuously over all notes.
        int progress = loadNoteSounds(userNotes, 0, numOfNotes);
        loadNoteSounds(backgroundNotes, progress, numOfNotes);
    }

    private int loadNoteSounds(ArrayList<NoteOn> notes, int progress, int total) {

        Resources res = SimonApplication.getInstance().getResources();
        final String packName = SimonApplication.getInstance()
                .getPackageName();
        for (NoteOn note : notes) {
            // Progress counts every note, including those whose key is already loaded.
            ++progress;
            final int noteNumber = noteToWav(note);
            // Each key is loaded at most once, and later notes with the same key reuse its sample.
            if (loadedSounds.indexOfKey(noteNumber) < 0) {

                // If not already loaded start loading
                // The key splits back into the clamped pitch and the class. For example, pitch 60
                // held 150 ms has class 324 and key 384, giving "n60_1_4"; pitch 108 held 20 ms
                // has key 216, giving "n108_1_32".
                final int waveDuration = getNoteDurationClass(note) / 108;
                final int noteValue = noteNumber - waveDuration * 108;
                sb.append(noteValue);
                switch (waveDuration) {
                case 1:
                    sb.append("_1_32");
                    break;
                case 2:
                    sb.append("_1_8");
                    break;
                case 3:
                    sb.append("_1_4");
                    break;
                case 4:
                    sb.append("_1_2");
                    break;
                }

                String str = sb.toString();
                sb.setLength(1);
                try {

                    File internalFile = new File(
                            SimonConstants.SIMON_APPLICATION_FOLDER
                                    + File.separator + str + ".wav");
                    // A non-empty file in the application folder takes precedence over the bundled
                    // raw resource.
                    if (!internalFile.exists() || internalFile.length() == 0) {
                        int soundID = res.getIdentifier("raw/" + str, "raw",
                                packName);

                        int newKey = soundPool.load(
                                SimonApplication.getInstance(), soundID, 1);
                        loadedSounds.put(noteNumber, newKey);
                    } else {

                        int newKey = soundPool.load(internalFile.getPath(), 1);
                        loadedSounds.put(noteNumber, newKey);
                    }

                    // Marks this class as available for the clamped pitch, so the index noteValue
                    // - 21 falls in 0 to 87.
                    switch (getNoteDurationClass(note)) {
                    case 108:
                        shortLoaded[noteValue - 21] = true;
                        break;
                    case 216:
                        mediumLoaded[noteValue - 21] = true;
                        break;
                    case 324:
                        mediumLongLoaded[noteValue - 21] = true;
                        break;
                    case 432:
                        longNoteLoaded[noteValue - 21] = true;
                        break;
                    }
                    if (progressTask != null) {
                        // Progress fills the upper half, from 50 to 100; for example, note 30 of
                        // 120 reports 62.
                        progressTask.doProgress((int) (50.0f + (float) progress / total * 50.0f));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return progress;
    }

    /**
     * Registered as the load listener but does nothing, so playNote does not know whether a sample
     * has finished decoding.
     */
    @Override
    public void onLoadComplete(SoundPool arg0, int arg1, int arg2) {
    }

    /**
     * Plays the sample for the note's exact key. Failing that, it uses another loaded class of the
     * same pitch, shortest first. Failing that, it uses the nearest pitch that has a short sample,
     * and it returns silently if no sample is found.
     */
    public void playNote(NoteOn note) {
        if (note == null) {
            return;
        }
        int soundKey = noteToWav(note);
        Integer result = loadedSounds.get(soundKey);

        if (result == null) {
            // Clamps to array index 0 to 87, matching the pitch clamp in noteToWav.
            int noteValue = note.getNoteValue() - 21;
            if (noteValue >= 87) {
                noteValue = 87;
            }
            if (noteValue <= 0) {
                noteValue = 0;
            }

            if (shortLoaded[noteValue]) {
                soundKey = noteValue + 21 + 108;
            } else if (mediumLoaded[noteValue]) {
                soundKey = noteValue + 21 + 216;
            } else if (mediumLongLoaded[noteValue]) {
                soundKey = noteValue + 21 + 324;
            } else if (longNoteLoaded[noteValue]) {
                soundKey = noteValue + 21 + 432;
            } else {
                // nearest short sounds above and below, 0 when none found
                int noteUp = 0;
                int noteDown = 0;

                for (int i = noteValue; i < shortLoaded.length; i++) {
                    if (shortLoaded[i]) {
                        noteUp = i;
                        break;
                    }
                }

                for (int i = noteValue; i > 0; i--) {
                    if (shortLoaded[i]) {
                        noteDown = i;
                        break;
                    }
                }

                // Example: index 43 with short samples only at 40 and 47: up is 4 away and down is
                // 3, so index 40 plays; on a tie the lower one wins.
                if (noteUp == 0 && noteDown != 0) {
                    noteValue = noteDown;
                    soundKey = noteValue + 21 + 108;
                } else if (noteUp != 0 && noteDown == 0) {
                    noteValue = noteUp;
                    soundKey = noteValue + 21 + 108;
                }

                else if (Math.abs(noteUp - (note.getNoteValue() - 21)) < Math
                        .abs(noteDown - (note.getNoteValue() - 21))) {
                    noteValue = noteUp;
                    soundKey = noteValue + 21 + 108;
                } else {
                    noteValue = noteDown;
                    soundKey = noteValue + 21 + 108;
                }
            }

            result = loadedSounds.get(soundKey);
            if (result == null) {
                return;
            }
        }

        // Velocity 0 to 127 maps to volume 0 to 1; for example, velocity 96 gives about 0.76.
        float volume = note.getVelocity() / 127f;
        if (reducedVolume) {
            volume = volume / GameConstants.NOTE_WITH_VOICE_VOLUME_DIVIDER;
        }

        int stream = soundPool.play(result, // soundID
                volume, // left volume
                volume, // right volume
                0, // priority
                0, // loop, 0 loop never, -1 loop forever
                1f); // playback rate 1

        // SoundPool returns 0 when it could not start a stream, and such a result is not queued.
        if (stream != 0) {
            // we took new stream
            // remove old ones if number of streams exceeds limit
            while (playingStreams.size() >= MAX_STREAMS) {
                int oldStream = playingStreams.poll();
                soundPool.stop(oldStream);
            }
            // The new stream goes to the tail, so the head stays the oldest.
            playingStreams.offer(stream);
        }
    }

    /**
     * Clamps the pitch to 21 to 108 and adds the duration class, so the four key ranges never
     * overlap. For example, pitch 60 held 80 ms gives 60 + 216 = 276, and pitch 10 held 300 ms
     * gives 21 + 432 = 453.
     */
    public int noteToWav(NoteOn note) {
        int noteNumber = note.getNoteValue();
        if (noteNumber >= 108) {
            noteNumber = 108;
        }
        if (noteNumber <= 21) {
            noteNumber = 21;
        }
        int value = noteNumber + getNoteDurationClass(note);
        return value;
    }

    /**
     * Length in ms: up to 25 gives 108, up to 100 gives 216, up to 200 gives 324, and longer gives
     * 432; these are multiples of 108, so dividing a class by 108 gives 1 to 4.
     */
    private static int getNoteDurationClass(NoteOn note) {
        return (note.getNoteLength() > 200) ? 432
                : ((note.getNoteLength() > 100) ? 324
                        : ((note.getNoteLength() > 25) ? 216 : 108));
    }
}
