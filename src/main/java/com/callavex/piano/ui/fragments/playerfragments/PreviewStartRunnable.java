/*
 * Runnable posted after a song loads in preview mode; it starts the game view at the fragment's
 * preview time with the loaded MIDI song.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class PreviewStartRunnable implements Runnable {

    final SongLoadingListener owner;

    PreviewStartRunnable(final SongLoadingListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.fragment.gameView.onSetGameStarted(this.owner.fragment.previewTimeMillis, this.owner.fragment.midiPlayer.getMidiSong());
    }

}
