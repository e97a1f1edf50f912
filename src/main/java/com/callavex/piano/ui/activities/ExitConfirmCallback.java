/*
 * Confirm-dialog callback for MainActivity: confirming finishes the activity and then calls
 * MainActivity.exitApp, while cancelling does nothing.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.ui.uiutils.DialogHelper;

final class ExitConfirmCallback implements DialogHelper.ConfirmCallback {
    final MainActivity activity;

    ExitConfirmCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirm() {
        activity.finish();
        MainActivity.exitApp();
    }

    @Override
    public final void cancel() {
    }
}
