/*
 * Detaches a finished shadow from the stage and returns it to the pool.
 */
package com.callavex.piano.gamewidgets;

final class ShadowViewRemoveTask implements Runnable {
    final ShadowView shadowView;

    @Override
    public final void run() {
        this.shadowView.remove();
        // gameInterface must still be set here, because the pool's reset clears it.
        this.shadowView.gameInterface.getObjectPool().releaseShadow(this.shadowView);
    }

    ShadowViewRemoveTask(final ShadowView shadowView) {
        super();
        this.shadowView = shadowView;
    }
}
