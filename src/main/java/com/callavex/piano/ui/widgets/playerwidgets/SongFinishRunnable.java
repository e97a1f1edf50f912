/*
 * Ends the song while holding the holder monitor: it stops any tween on the progress view, then
 * notifies the listener; a failure while stopping is printed and does not block the notification.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

final class SongFinishRunnable implements Runnable {
    final GameView gameView;

    SongFinishRunnable(GameView gameView) {
        this.gameView = gameView;
    }

    public final void run() {
        synchronized (gameView.holder) {
            try {
                if (gameView.tweenManager.containsTarget(gameView.songProgressView)) {
                    gameView.tweenManager.killTarget(gameView.songProgressView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            gameView.gameViewEventsInterface.onSongFinished();
        }
    }
}
