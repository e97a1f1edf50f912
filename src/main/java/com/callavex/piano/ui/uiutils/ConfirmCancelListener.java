/*
 * Routes a dialog cancellation, such as the back key or a touch outside, to the callback's cancel
 * method.
 */
package com.callavex.piano.ui.uiutils;

import android.content.DialogInterface;

final class ConfirmCancelListener implements DialogInterface.OnCancelListener {

    final DialogHelper.ConfirmCallback callback;

    ConfirmCancelListener(DialogHelper.ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        callback.cancel();
    }
}
