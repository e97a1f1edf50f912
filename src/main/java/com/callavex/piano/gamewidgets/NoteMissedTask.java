package com.callavex.piano.gamewidgets;

/**
 * Runs when a falling note reaches the bottom unplayed. It stops the note, detaches it, reports
 * the miss and returns the note to the pool.
 */
final class NoteMissedTask implements Runnable {
    final NoteView noteView;

    NoteMissedTask(final NoteView noteView) {
        super();
        this.noteView = noteView;
    }

    @Override
    public final void run() {

        // Clearing active stops NoteView.act from running any further actions.
        this.noteView.active = false;
        this.noteView.remove();
        this.noteView.removeAction(this.noteView.actionSequence);
        this.noteView.gameInterface.onNoteMissed();
        // This runs last, because the pool's reset clears gameInterface.
        this.noteView.gameInterface.getObjectPool().releaseNoteView(this.noteView);
    }
}
