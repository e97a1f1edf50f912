/*
 * Turns a dialog cancellation into a click on a DialogInterface.OnClickListener, so one listener
 * handles both.
 */
package com.callavex.piano.ui.uiutils;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final DialogInterface.OnClickListener listener;

    DialogCancelListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancellation reaches the listener as a click with which set to 0.
        listener.onClick(dialog,0);
    }
}
