/*
 * Runnable that BalanceSaveTask posts to the main looper after a successful online save; it
 * broadcasts updateCoinsIntentAction through the application instance.
 */
package com.callavex.piano.user;

import android.content.Intent;

import com.callavex.piano.SimonApplication;

final class CoinsUpdateTask implements Runnable {
    final BalanceSaveTask saveTask;

    CoinsUpdateTask(BalanceSaveTask saveTask) {
        this.saveTask = saveTask;
    }

    @Override
    public final void run() {
        SimonApplication application = SimonApplication.getInstance();
        application.sendBroadcast(new Intent("updateCoinsIntentAction"));
    }
}
