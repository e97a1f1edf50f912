/*
 * Starts the progress bar's tween toward full window width over the unplayed part of startOffset,
 * then resumes note animation, the tween manager and the note retriever. It does nothing while the
 * tween manager is null.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.ProgressAccessor;

import aurelienribon.tweenengine.Tween;

final class SongProgressStarter implements Runnable {
    final GameView gameView;

    SongProgressStarter(GameView gameView) {
        this.gameView = gameView;
    }

    public final void run() {
        if (gameView.tweenManager != null) {
            // This is the part of startOffset not yet shown by the bar. For example, startOffset
            // 60000 with progress 270 of a 1080-wide window gives 45000, which becomes 45 after
            // the division.
            float v = gameView.startOffset - gameView.startOffset * (gameView.songProgressView.getProgress() / gameView.windowWidth);
            float s = v/1000.0f;
            Tween songProgressTween = Tween.to(gameView.songProgressView, ProgressAccessor.PROGRESS, s)
                    .target(gameView.windowWidth)
                    .setCallback(gameView.onProgressFinished);
            songProgressTween.start(gameView.tweenManager);
            gameView.resumeNotesAnimation();
            gameView.tweenManager.resume();
            gameView.noteRetrieverThread.setRunning(true);
        }
    }
}
