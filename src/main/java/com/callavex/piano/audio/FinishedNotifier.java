/*
 * Task that hands the player's current playback position, in milliseconds, to its song-finished
 * listener when the scheduler runs it.
 */
package com.callavex.piano.audio;

final class FinishedNotifier implements Runnable {
    final PlaybackThread thread;

    FinishedNotifier(PlaybackThread playback) {
        thread = playback;
    }

    public final void run() {
        thread.player.songFinishedListener
                .onFinished(thread.player.currentPosition);
    }
}
