/*
 * Runs on the UI thread, records the played length on the fragment's score, and then reports the
 * finished song with that score to the activity.
 */
package com.callavex.piano.ui.fragments.playerfragments;

final class SongFinishedRunnable implements Runnable {

    final SongFinishedListener listener;
    final long songLength;

    SongFinishedRunnable(final SongFinishedListener listener, long songLength) {
        this.listener = listener;
        this.songLength = songLength;
    }

    @Override
    public final void run() {
        // Divides the length by 1000 and truncates the result; for example, 125900 becomes 125.
        this.listener.fragment.playScore.setPlayedLength((int)((float)this.songLength / 1000f));
        this.listener.fragment.gameActivity.onSongFinished(this.listener.fragment.playScore);
    }

}
