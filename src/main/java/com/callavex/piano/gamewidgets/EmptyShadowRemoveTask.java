/*
 * Detaches an empty shadow from the stage and returns it to the object pool.
 */
package com.callavex.piano.gamewidgets;

final class EmptyShadowRemoveTask implements Runnable {
    final EmptyShadow emptyShadow;

    @Override
    public final void run() {
        this.emptyShadow.remove();
        // The view is detached before it goes back to the pool.
        this.emptyShadow.gameInterface.getObjectPool().releaseEmptyShadow(this.emptyShadow);
    }

    EmptyShadowRemoveTask(final EmptyShadow emptyShadow) {
        super();
        this.emptyShadow = emptyShadow;
    }
}
