/*
 * Stops a finished star's actions, detaches it from the stage and returns it to the pool.
 */
package com.callavex.piano.gamewidgets;

final class StarViewRemoveTask implements Runnable {
    final StarView starView;

    StarViewRemoveTask(final StarView starView) {
        super();
        this.starView = starView;
    }

    @Override
    public final void run() {
        this.starView.removeAction(this.starView.outerSequence);
        this.starView.remove();
        // This runs last, because the pool's reset clears gameInterface.
        this.starView.gameInterface.getObjectPool().releaseStar(this.starView);
    }
}
