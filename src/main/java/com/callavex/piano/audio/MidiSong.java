/*
 * Turns a parsed MIDI file into two lists of note-ons. User notes are those on a listed channel
 * with nonzero velocity; all others are background notes. Each note is stamped with a start
 * position and a length in ms, and both lists are sorted by start. A note ends at its matching
 * NoteOff, at a repeated NoteOn of the same pitch, or at the release of the sustain pedal if it
 * was held then. During playback an iterator walks each list, the two getters return the notes now
 * due, and reset() rewinds both. Both getters return the same reused buffer, so a caller must be
 * done with one result before the next call.
 */
package com.callavex.piano.audio;

import android.support.v4.util.LongSparseArray;
import android.util.SparseArray;

import com.leff.midi.MidiFile;
import com.leff.midi.MidiTrack;
import com.leff.midi.event.Controller;
import com.leff.midi.event.MidiEvent;
import com.leff.midi.event.NoteOff;
import com.leff.midi.event.NoteOn;
import com.leff.midi.event.meta.Tempo;
import com.leff.midi.util.MidiUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class MidiSong {

    private int[] userChannels;
    private ArrayList<NoteOn> userNotes;
    private ArrayList<NoteOn> backgroundNotes;
    private Iterator<NoteOn> userIterator;
    private Iterator<NoteOn> backgroundIterator;
    private NoteOn currentUserNote, currentBackgroundNote;
    /**
     * Single buffer returned by both getters and cleared at the start of each call.
     */
    private ArrayList<NoteOn> nextEvents;

    private boolean sustainActive = false;

    private Comparator<NoteOn> noteComparator = new NotePositionComparator(this);
    /**
     * Open notes of the track being loaded, keyed by pitch, waiting for their end event.
     */
    private SparseArray<NoteOn> pendingNotes = new SparseArray<>();
    /**
     * Notes held by the pedal, keyed by insertion index so the same pitch can be held more than
     * once.
     */
    private LongSparseArray<NoteOn> sustainedNotes = new LongSparseArray<>();

    public MidiSong(MidiFile midiFile, int[] userChannels) {
        this.userChannels = userChannels;
        userNotes = new ArrayList<>();
        backgroundNotes = new ArrayList<>();
        nextEvents = new ArrayList<>();
        loadNotes(midiFile);

        userIterator = userNotes.iterator();
        backgroundIterator = backgroundNotes.iterator();
    }

    public void reset() {
        userIterator = userNotes.iterator();
        backgroundIterator = backgroundNotes.iterator();

        currentUserNote = null;
        currentBackgroundNote = null;
    }

    public boolean isTrackActive() {
        return userIterator.hasNext() || backgroundIterator.hasNext();
    }

    /**
     * Returns nothing until the next unplayed note starts before currentTime. It then returns that
     * note plus every following note that starts within timeToCompare ms of it, so
     * near-simultaneous notes come out together as one chord. Example: notes at 1000, 1004 and
     * 1012, currentTime 1001, window 10: the end is 1010, so 1000 and 1004 are returned and 1012
     * waits for a later call.
     */
    public ArrayList<NoteOn> getNextBackgroundEventsUpTimeWithPossibleChord(
            double currentTime, double timeToCompare) {

        nextEvents.clear();
        // The next note is fetched lazily and kept in currentBackgroundNote between calls, so a
        // note that is not yet due stays in place.
        if (currentBackgroundNote == null && backgroundIterator.hasNext()) {
            currentBackgroundNote = backgroundIterator.next();
        }
        if (currentBackgroundNote != null
                && currentBackgroundNote.getNotePosition() < currentTime) {
            double end = currentBackgroundNote.getNotePosition()
                    + timeToCompare;
            while (currentBackgroundNote != null
                    && currentBackgroundNote.getNotePosition() <= end) {
                nextEvents.add(currentBackgroundNote);
                if (backgroundIterator.hasNext()) {
                    currentBackgroundNote = backgroundIterator.next();
                } else {
                    currentBackgroundNote = null;
                }
            }
        }
        return nextEvents;
    }

    /**
     * Same rule as the background getter, over the user list, filling the same shared buffer.
     */
    public ArrayList<NoteOn> getNextUserEventsUpTimeWithPossibleChord(
            double currentTime, double timeToCompare) {

        nextEvents.clear();
        if (currentUserNote == null && userIterator.hasNext()) {
            currentUserNote = userIterator.next();
        }
        if (currentUserNote != null
                && currentUserNote.getNotePosition() < currentTime) {
            double end = currentUserNote.getNotePosition() + timeToCompare;
            while (currentUserNote != null
                    && currentUserNote.getNotePosition() <= end) {
                nextEvents.add(currentUserNote);
                if (userIterator.hasNext()) {
                    currentUserNote = userIterator.next();
                } else {
                    currentUserNote = null;
                }
            }
        }
        return nextEvents;
    }

    /**
     * Converts every track's note events into timed notes and sorts both lists by start time.
     */
    private void loadNotes(MidiFile midiFile) {
        ArrayList<MidiTrack> tracks = midiFile.getTracks();
        int resolution = midiFile.getResolution();
        int tempo = 500000; // default 120BPM

        // tempo set in the first track
        for (MidiEvent event : midiFile.getTracks().get(0).getEvents()) {
            // Ends with the value of the last Tempo event in the first track.
            tempo = event.getClass().getName().equals(Tempo.class.getName()) ? ((Tempo) event).getMpqn() : tempo;
        }
        for (MidiTrack track : tracks) {
            // Pedal and pending state are per track, so notes never pair across tracks; whatever
            // was still pending or sustained at the end of the previous track is dropped here.
            sustainActive = false;
            pendingNotes.clear();
            sustainedNotes.clear();
            // every track starts from the tempo of the first track
            int trackTempo = tempo;
            for (MidiEvent event : track.getEvents()) {

                if (event instanceof Tempo) {
                    trackTempo = ((Tempo) event).getMpqn();
                } else if (event instanceof Controller) { // sustain pedal
                    Controller controller = (Controller) event;
                    // Values 64 to 127 count as pressed and 0 to 63 as released, as in standard
                    // MIDI.
                    if (controller.getControllerType() == 64) {

                        // pressing the pedal
                        if (controller.getValue() >= 64) {
                            if (!sustainActive) {
                                sustainActive = true;

                                // move all current pending notes under pedal
                                for (int i = 0; i < pendingNotes.size(); i++) {
                                    NoteOn n = pendingNotes.valueAt(i);
                                    // Appends at the next index, so earlier sustained notes are
                                    // never overwritten.
                                    sustainedNotes.put(sustainedNotes.size(), n);
                                }
                                pendingNotes.clear();
                            }
                        }
                        // releasing the pedal
                        else {
                            if (sustainActive) {

                                // release all sustained notes
                                long pedalReleaseTime = controller.getTick();
                                for (int i = 0; i < sustainedNotes.size(); i++) {
                                    // Each held note ends at the pedal-release tick, so its length
                                    // runs until release even if its key was let go earlier.
                                    addNote(pedalReleaseTime, sustainedNotes.valueAt(i), trackTempo, resolution);
                                }
                                sustainedNotes.clear();
                                sustainActive = false;
                            }
                        }
                    }
                } else if (event instanceof NoteOn) {
                    NoteOn note = (NoteOn) event;
                    int noteValue = note.getNoteValue();
                    // A second NoteOn for a pitch that is still pending ends the earlier note at
                    // this tick.
                    if (pendingNotes.indexOfKey(noteValue) >= 0) {
                        NoteOn pending = pendingNotes.get(noteValue);
                        addNote(note.getTick(), pending, trackTempo, resolution);
                    }
                    // This note, including one with velocity 0, becomes the pending note for its
                    // pitch.
                    pendingNotes.put(noteValue, note);
                } else if (event instanceof NoteOff) {
                    NoteOff note = (NoteOff) event;
                    // A NoteOff with no pending note for its pitch, such as one whose note moved
                    // under the pedal, is ignored.
                    NoteOn pending = pendingNotes.get(note.getNoteValue());
                    if (pending != null) {
                        pendingNotes.remove(note.getNoteValue());
                        addNote(note.getTick(), pending, trackTempo, resolution);
                    }
                }
            }
        }

        // Notes arrive interleaved from many tracks; sorting by start ms lets the getters stop at
        // the first note that is not yet due.
        Collections.sort(backgroundNotes, noteComparator);
        Collections.sort(userNotes, noteComparator);
    }

    private void addNote(long releaseTime, NoteOn note, int tempo, int resolution) {
        long start = note.getTick();

        // Both values use the tempo in force when the note ends, applied to the whole tick count.
        // Example: start tick 960, release tick 1200, resolution 480, tempo 500000 give a position
        // of 1000 ms and a length of 250 ms.
        note.setNoteLengthInMs((int) MidiUtil.ticksToMs((int) (releaseTime - start), tempo, resolution));
        note.setNotePosition(MidiUtil.ticksToMs(start, tempo, resolution));

        boolean noteIsUserNote = false;
        for (int channel = 0; channel < userChannels.length; channel++) {
            // A note counts as a user note only if its channel is listed and its velocity is
            // nonzero; everything else plays as background.
            if (note.getChannel() == userChannels[channel] && note.getVelocity() != 0) {
                noteIsUserNote = true;
                break;
            }
        }
        if (noteIsUserNote) {
            userNotes.add(note);
        } else {
            backgroundNotes.add(note);
        }
    }

    public ArrayList<NoteOn> getUserNotes() {
        return userNotes;
    }

    public ArrayList<NoteOn> getBackgroundNotes() {
        return backgroundNotes;
    }

    /**
     * Takes the start tick of the last note in each list as sorted by start ms, 0 for an empty
     * list, and returns the larger.
     */
    public long getSongDurationInTicks() {

        long longestBackground = backgroundNotes.size() > 0 ? backgroundNotes
                .get((backgroundNotes.size() - 1)).getTick() : 0;
        long longestUser = userNotes.size() > 0 ? userNotes.get(
                (userNotes.size() - 1)).getTick() : 0;
        return longestBackground > longestUser ? longestBackground
                : longestUser;
    }

    /**
     * Looks only at the iterators, so this turns true as soon as the last note of each list has
     * been fetched into the current slot.
     */
    public boolean isFinished() {
        return (!userIterator.hasNext() && !backgroundIterator.hasNext());
    }
}
