/*
 * Handles a note tween that ends without a hit. In preview mode the note is released and played;
 * otherwise it goes back to the pool and counts as a miss. If the song's track is no longer
 * active, the song-finished event is scheduled a second later, and the progress bar's tween is
 * stopped.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;

final class MissedNoteCallback implements TweenCallback {
    final GameView gameView;

    MissedNoteCallback(GameView gameView) {
        this.gameView = gameView;
    }

    public final void onEvent(int eventType, BaseTween<?> source) {
        if (source.getUserData() != null) {
            // In preview mode the note is played for the player instead of being counted as a miss.
            if (gameView.previewMode) {
                NoteViewInterface missedNote = (NoteViewInterface) source.getUserData();
                gameView.objectPool.releaseAndPlayNoteView(missedNote, gameView.gameViewEventsInterface);
            } else {
                gameView.objectPool.freeNoteView((NoteViewInterface) source.getUserData());
                gameView.scoreView.addMissedHit();
            }

            // Runs after each finished note, so the end of the song is scheduled only once the
            // track reports inactive.
            if (!gameView.midiSong.isTrackActive()) {
                // The holder monitor is held while handler is checked and used; with a null
                // handler no finish event is scheduled.
                synchronized (gameView.holder) {
                    if (gameView.handler != null) {
                        gameView.handler.postDelayed(new Runnable() {
                            public void run() {
                                gameView.gameViewEventsInterface.onSongFinished();
                                if (gameView.tweenManager.containsTarget(gameView.songProgressView)) {

                                    // Any throwable from killTarget is discarded, since
                                    // onSongFinished has already run by then.
                                    try {
                                        gameView.tweenManager.killTarget(gameView.songProgressView);
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                        }, 1000);
                    }
                }
            }

        }
    }
}
