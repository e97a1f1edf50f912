/*
 * Posted to the main thread by NetworkWaitRunnable; closes the bad connection popup's dialog if it
 * is still showing, and does nothing when the dialog is absent or already hidden.
 */
package com.callavex.piano.ui.fragments;

import android.app.Dialog;

import com.callavex.piano.utils.SimonLog;

final class DismissBadConnectionRunnable implements Runnable {

    final NetworkWaitRunnable parent;

    DismissBadConnectionRunnable(NetworkWaitRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        Dialog dialog = parent.popup.getDialog();
        if (dialog != null && dialog.isShowing()) {
            SimonLog.debug(parent.popup.logTag, "Bad Connection Popup finish from Thread");
            dialog.dismiss();
        }
    }
}
