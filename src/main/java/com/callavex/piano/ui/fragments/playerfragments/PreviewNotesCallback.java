package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.OnGenerateNotesCallback;
import com.leff.midi.event.NoteOn;

import java.util.ArrayList;

final class PreviewNotesCallback implements OnGenerateNotesCallback
{
    final PreviewFragment activity;

    PreviewNotesCallback(PreviewFragment previewActivity)
    {
        this.activity = previewActivity;
    }

    /**
     * Once playback reaches previewTimeMs, both players stop and the finish goes to the UI thread.
     * This batch of notes is still added to the game.
     */
    public final void generateNotes(ArrayList<NoteOn> notes, long timeInMillis)
    {
        if (timeInMillis >= this.activity.previewTimeMs)
        {
            this.activity.midiPlayer.pause();
            if (this.activity.mediaPlayer != null)
            {
                this.activity.mediaPlayer.pause();
            }
            this.activity.activity.runOnUiThread(new PreviewSongFinishedRunnable(this));
        }
        this.activity.game.onAddNotes(notes);
    }

}
