/*
 * Game-view events for the tutorial, all left empty: play, pause, note clicks and song end cause
 * no action through this listener.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.utils.GameViewEventsInterface;
import com.leff.midi.event.NoteOn;

final class TutorialGameViewEvents implements GameViewEventsInterface
{
    final TutorialFragment fragment;

    TutorialGameViewEvents(TutorialFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onPlay()
    {
    }

    public final void onPause()
    {
    }

    public final void onNoteClicked(NoteOn note)
    {
    }

    public final void onSongFinished()
    {
    }
}
