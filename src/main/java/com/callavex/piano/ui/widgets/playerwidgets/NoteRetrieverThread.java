/*
 * A background loop that wakes about every 10 ms while its running flag is set, reading
 * retrievingChords whenever notesRetrievalActive is on.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

final class NoteRetrieverThread extends Thread {
    /**
     * Volatile, so setRunning(false) from another thread ends the loop within one sleep; it starts
     * false, so run() returns at once unless set first.
     */
    private volatile boolean running = false;
    final GameView gameView;

    NoteRetrieverThread(GameView gameView) {
        this.gameView = gameView;
    }

    public final void setRunning(boolean isRunning) {
        this.running = isRunning;
    }

    public final void run() {
        while (running) {
            if (gameView.notesRetrievalActive) {
                boolean retrievingChords = gameView.retrievingChords;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
