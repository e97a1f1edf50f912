/*
 * Game events for the preview: played notes sound through the MIDI player, misses and scores are
 * ignored, and pause and resume drive both players together.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.GameEventsInterface;
import com.leff.midi.event.NoteOn;

final class PreviewGameListener implements GameEventsInterface
{
    final PreviewFragment fragment;

    PreviewGameListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onNotePlayed(NoteOn note)
    {
        this.fragment.midiPlayer.playNote(note);
    }

    public final void onMissedNote()
    {
    }


    public final void onAddScore(int score, boolean isCurtain)
    {
    }

    public final void pausePlayer()
    {
        // The media player may be null, since the loading callback creates it only for songs with
        // a voice channel; the MIDI player is used without a check.
        if (this.fragment.mediaPlayer != null)
        {
            this.fragment.mediaPlayer.pause();
        }
        this.fragment.midiPlayer.pause();
    }

    public final void resumePlayer()
    {
        if (this.fragment.mediaPlayer != null)
        {
            this.fragment.mediaPlayer.start();
        }
        this.fragment.midiPlayer.play();
    }
}
