/*
 * Ends a chord's life: it stops the chord's actions, reports a miss if any items are left,
 * detaches the view and returns it to the pool.
 */
package com.callavex.piano.gamewidgets;

final class ChordViewRemoveTask implements Runnable {
    final ChordView chordView;

    ChordViewRemoveTask(final ChordView chordView) {
        super();
        this.chordView = chordView;
    }

    @Override
    public final void run() {

        // Not ready any more, so act() stops running the chord's actions.
        this.chordView.ready = false;

        // Any remaining item means part of the chord went unplayed, and this counts as a single
        // miss however many items remain.
        if (this.chordView.items.size() > 0) {
            this.chordView.gameInterface.onNoteMissed();
        }
        this.chordView.remove();
        this.chordView.removeAction(this.chordView.sequenceAction);
        // This runs last, and releaseChordView also releases the chord's notes.
        this.chordView.gameInterface.getObjectPool().releaseChordView(this.chordView);
    }
}
