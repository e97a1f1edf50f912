/*
 * Plain mutable holder of game setup values, with one getter and setter per field and no
 * validation or derived values. Several fields share names and types with ApplicationSettings
 * setters (note velocity, song length, preview, tutorial and tablet flags), but nothing in this
 * class copies values to or from it. Every field keeps Java's default of zero or false until its
 * setter is called.
 */
package com.callavex.piano;

public class GameConfig {

    /**
     * Unlike GameConstants.NOTE_VELOCITY, no default velocity is applied here; it stays 0 until
     * set.
     */
    private float noteVelocity;
    private long songLength;
    private boolean previewMode;
    private boolean tutorialMode;
    private boolean tablet;
    private float density;
    private float notesDistanceFactor;
    private int notesThreshold;

    public int getNotesThreshold() {
        return notesThreshold;
    }

    public void setNotesThreshold(int notesThreshold) {
        this.notesThreshold = notesThreshold;
    }

    public long getSongLength() {
        return songLength;
    }

    public void setSongLength(long songLength) {
        this.songLength = songLength;
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    public boolean isTutorialMode() {
        return tutorialMode;
    }

    public void setTutorialMode(boolean tutorialMode) {
        this.tutorialMode = tutorialMode;
    }

    public boolean isTablet() {
        return tablet;
    }

    public void setTablet(boolean tablet) {
        this.tablet = tablet;
    }

    public float getDensity() {
        return density;
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public float getNotesDistanceFactor() {
        return notesDistanceFactor;
    }

    public void setNotesDistanceFactor(float notesDistanceFactor) {
        this.notesDistanceFactor = notesDistanceFactor;
    }

    public void setNoteVelocity(float noteVelocity) {
        this.noteVelocity = noteVelocity;
    }

    public float getNoteVelocity() {
        return noteVelocity;
    }
}
