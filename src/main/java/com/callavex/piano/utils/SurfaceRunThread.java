/*
 * Game-loop thread for a GameView. While running is true, it updates the notes with the time
 * elapsed since the previous frame, then locks the surface canvas, draws into it and posts it.
 * running starts false, so setRunning(true) must be called before start() or run returns at once.
 * Calling setRunning(false) from another thread ends the loop after the current frame.
 */
package com.callavex.piano.utils;

import android.graphics.Canvas;

import com.callavex.piano.ui.widgets.playerwidgets.GameView;

public class SurfaceRunThread extends Thread {

    private GameView gameView;
    /**
     * This is volatile so that a change made by setRunning on another thread is seen by the loop
     * without locking.
     */
    private volatile boolean running = false;
    private long lastFrameTime = -1; // in milliseconds

    public SurfaceRunThread(GameView gameView) {
        this.gameView = gameView;
    }

    public void setRunning(boolean run) {
        running = run;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        while (running) {
            // The first pass only records a start time, so the first update measures from a real
            // timestamp rather than from -1.
            if (lastFrameTime > 0) { // Game loop
                long time = System.currentTimeMillis();
                float deltaSeconds = time - lastFrameTime;
                Canvas canvas = null;
                try {
                    gameView.onUpdateNotes(deltaSeconds);
                    canvas = gameView.getHolder().lockCanvas();
                    gameView.doDraw(canvas);
                } finally {
                    if (canvas != null) {
                        try {
                            gameView.getHolder().unlockCanvasAndPost(canvas);
                        } catch (IllegalStateException ignore) {
                        }
                    }
                }
                lastFrameTime = time;
            } else {
                lastFrameTime = System.currentTimeMillis();
            }
        }
    }

}
