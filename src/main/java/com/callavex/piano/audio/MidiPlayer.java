/*
 * Loads a MIDI file and builds a MidiSong from it, which splits the notes into user and background
 * lists. It then preloads the needed samples through SoundPoolPlayer and starts a PlaybackThread
 * that idles until play() is called. The thread advances currentPosition, which it shares with the
 * getters. It plays due background notes through playNote and passes upcoming user notes to
 * notesCallback. The callbacks and the channel offset are plain fields the thread reads when it
 * needs them, so they can be set before or after play(). A missing or unreadable file leaves
 * midiFile null, which isPlayerInitialized reports.
 */
package com.callavex.piano.audio;

import android.util.Log;

import com.callavex.piano.utils.OnGenerateNotesCallback;
import com.callavex.piano.utils.tasks.PrepareGameFieldTask;
import com.leff.midi.MidiFile;
import com.leff.midi.MidiTrack;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.util.MidiUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Use this class to play MIDI files. When created, creates SoundPool instance
 * and loads the sounds, then prepares itself for running time launch.
 */
public class MidiPlayer {

    private MidiFile midiFile;
    private SoundPoolPlayer soundPoolPlayer;
    private PlaybackThread playbackThread;
    private int[] userChannels;

    /**
     * Read by PlaybackThread from its own thread on every pass.
     */
    MidiSong song;
    private File songFile;
    /**
     * Offset in ms added to the position when picking user notes, so they reach notesCallback that
     * much ahead of the playback position.
     */
    int timeDistanceBetweenChannels;
    /**
     * Playback position in ms, built up by PlaybackThread from wall-clock differences and read
     * from other threads; reset() puts it back to 0.
     */
    volatile long currentPosition = 0;

    private static final String logTag = MidiPlayer.class.getSimpleName();

    OnSongFinishedListener songFinishedListener;
    OnGenerateNotesCallback notesCallback;
    private boolean reducedVolume;

    public MidiPlayer(String midiFileName, int[] userChannels,
                      final PrepareGameFieldTask progressCallback, boolean reducedVolume) {
        try {
            this.reducedVolume = reducedVolume;
            songFile = new File(midiFileName);
            InputStream in = new FileInputStream(new File(midiFileName));

            // The stream is closed in the finally block whether parsing succeeds or throws.
            try {
                midiFile = new MidiFile(in);
            } finally {
                in.close();
            }

            this.userChannels = userChannels;
            song = new MidiSong(midiFile, this.userChannels);
            // Needs the finished song, because samples are loaded for the pitch and duration keys
            // of its notes and progress goes to progressCallback.
            soundPoolPlayer = new SoundPoolPlayer(song, progressCallback, this.reducedVolume);
            playbackThread = new PlaybackThread(this);
            // The thread runs from here on but does no work until play() sets it playing.
            playbackThread.start();
        } catch (FileNotFoundException e) {
            midiFile = null;
            Log.e(logTag, "Midi file not found", e);
            e.printStackTrace();
        } catch (IOException e) {
            midiFile = null;
            Log.e(logTag, e.getMessage(), e);
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void onSetSongFinishedCallback(
            OnSongFinishedListener songFinishedCallback) {
        this.songFinishedListener = songFinishedCallback;
    }

    public void onSetTimeDistanceBetweenChannels(int distance) {
        this.timeDistanceBetweenChannels = distance;
    }

    public void onSetUserNotesCallback(OnGenerateNotesCallback callback) {
        this.notesCallback = callback;
    }

    /**
     * Resumes the live thread, or starts a new one if the old thread has ended, for example after
     * the song finished; position and note iterators are kept, so only reset() rewinds.
     */
    public void play() {
        if (playbackThread != null && playbackThread.isAlive()) {
            playbackThread.setPlaying(true);
        } else {
            playbackThread = new PlaybackThread(this);
            playbackThread.start();
            playbackThread.setPlaying(true);
        }
    }

    public void pause() {
        playbackThread.setPlaying(false);
    }

    /**
     * Stops playback and rewinds the position and both note iterators while the thread keeps
     * running, so a later play() starts from the top.
     */
    public void reset() {
        playbackThread.setPlaying(false);
        currentPosition = 0;
        song.reset();
    }

    /**
     * Converts the latest note-start tick to ms, walking the first track's tempo changes so that
     * each stretch uses the tempo in force. Example: resolution 480, tempo 500000 until tick 960,
     * then 250000, last note at tick 1920: 960 ticks give 1000 ms and the next 960 give 500 ms, so
     * the result is 1500 plus the 1000 ms margin, 2500.
     */
    public long getSongLength() {
        long duration = 0;
        ArrayList<MidiTrack> tracks = midiFile.getTracks();

        // An empty song returns -1, and the source file on disk is deleted in that case.
        if (tracks == null || tracks.isEmpty() || song == null) {
            if (songFile != null) {
                songFile.delete();
                songFile = null;
            }
            return -1;
        }
        // find tempo events in the first track and update duration.
        long lastTick = 0;
        int tempo = 500000; // default
        for (MidiEvent event : midiFile.getTracks().get(0).getEvents()) {
            if (event instanceof Tempo) {
                Tempo t = (Tempo) event;
                long tick = event.getTick();
                duration += MidiUtil.ticksToMs(tick - lastTick, tempo, midiFile.getResolution());
                lastTick = tick;
                tempo = t.getMpqn();
            }
        }
        duration += MidiUtil.ticksToMs(song.getSongDurationInTicks() - lastTick, tempo, midiFile.getResolution());
        // One extra second beyond the last note start.
        return duration + 1000;
    }

    public void playNote(NoteOn note) {
        soundPoolPlayer.playNote(note);
    }

    public boolean isPlayerInitialized() {
        return midiFile != null;
    }

    /**
     * Releases the samples first, then stops and interrupts the thread and waits for it. The
     * interrupt wakes the thread from its sleeps, so join does not sit out the 2 s end pause.
     */
    public void destroyPlayer() {
        soundPoolPlayer.clearSoundPool();
        playbackThread.setPlaying(false);
        playbackThread.interrupt();

        try {
            playbackThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        playbackThread = null;
        song = null;
        songFile = null;
    }

    public MidiSong getMidiSong() {
        return song;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }
}
