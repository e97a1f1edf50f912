/*
 * Click handler for a dialog's confirm button: it closes the dialog, then tells the callback to
 * confirm.
 */
package com.callavex.piano.ui.uiutils;

import android.app.Dialog;
import android.view.View;

import com.callavex.piano.utils.SimonLog;

final class ConfirmClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogHelper.ConfirmCallback callback;

    ConfirmClickListener(Dialog dialog, DialogHelper.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // A failing dismiss is logged rather than thrown, so confirm still runs; a null callback
        // only closes the dialog.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            SimonLog.error(DialogHelper.TAG,
                    "Dismiss ExitDialog failed", e);
        }
        if (callback != null) {
            callback.confirm();
        }
    }
}
