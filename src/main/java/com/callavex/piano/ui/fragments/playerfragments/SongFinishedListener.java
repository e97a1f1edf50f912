/*
 * Receives the player's song-finished callback and reposts the work to the fragment's UI thread as
 * a SongFinishedRunnable that carries the song length.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import com.callavex.piano.audio.OnSongFinishedListener;

final class SongFinishedListener implements OnSongFinishedListener {

    final PianoGameFragment fragment;

    SongFinishedListener(final PianoGameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFinished(final long songLength) {
        this.fragment.runOnUiThread(new SongFinishedRunnable(this, songLength));
    }

}
