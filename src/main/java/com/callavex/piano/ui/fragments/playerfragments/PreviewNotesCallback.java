/*
 * Receives each batch of notes from the MIDI player. Once the song time reaches the fragment's
 * preview length, both players pause and the finish is posted to the UI thread, and the batch is
 * still added to the game.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.OnGenerateNotesCallback;
import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

final class PreviewNotesCallback implements OnGenerateNotesCallback
{
    final PreviewFragment fragment;

    PreviewNotesCallback(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void generateNotes(ArrayList<NoteOn> notes, long timeInMillis)
    {
        if (timeInMillis >= this.fragment.previewTimeMs)
        {
            this.fragment.midiPlayer.pause();
            if (this.fragment.mediaPlayer != null)
            {
                this.fragment.mediaPlayer.pause();
            }
            this.fragment.activity.runOnUiThread(new PreviewSongFinishedRunnable(this));
        }
        this.fragment.game.onAddNotes(notes);
    }

}
