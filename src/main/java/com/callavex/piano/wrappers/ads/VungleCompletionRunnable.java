/*
 * Delivers a Vungle completion result to the wrapper's listener when run, checking for a listener
 * only at that moment.
 */
package com.callavex.piano.wrappers.ads;

final class VungleCompletionRunnable implements Runnable {

    VungleCompletionRunnable(VungleWrapper vungleWrapper, boolean flag) {
        wrapper = vungleWrapper;
        completed = flag;
        // The amount is fixed at zero, so every notification reports 0.
        amount = 0;
    }

    @Override
    public final void run() {
        if(wrapper.onAdCompletedListener != null)
            wrapper.onAdCompletedListener.onAdCompleted(completed, amount);
    }

    final VungleWrapper wrapper;
    final boolean completed;
    final int amount;
}
