package com.callavex.piano.ui.fragments;

import android.os.Handler;
import android.os.Looper;

import com.callavex.piano.SimonApplication;

/**
 * Meant for a background thread: polls every 100 ms until the network is connected or the thread
 * is interrupted.
 */
final class NetworkWaitRunnable implements Runnable {
    final BadConnectionPopup popup;

    NetworkWaitRunnable(BadConnectionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // Both exits, connected or interrupted, post the dismissal.
        while (!SimonApplication.isNetworkConnected() && !Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // Keep the interrupt flag so the loop stops
                Thread.currentThread().interrupt();
            }
        }
        // Back to UI thread to hide the popup
        new Handler(Looper.getMainLooper()).post(new DismissBadConnectionRunnable(this));
    }
}
