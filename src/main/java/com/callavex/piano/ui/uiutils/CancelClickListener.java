package com.callavex.piano.ui.uiutils;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final Dialog dialog;
    final DialogHelper.ConfirmCallback callback;

    CancelClickListener(Dialog dialog, DialogHelper.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        // dismiss() does not fire the dialog's cancel listener, so this callback's cancel runs
        // once.
        dialog.dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }
}
