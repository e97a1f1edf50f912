/*
 * Confirm-dialog callback for WelcomeActivity: confirming finishes the activity, and cancelling
 * leaves it open and does nothing.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.ui.uiutils.DialogHelper;

final class WelcomeConfirmCallback implements DialogHelper.ConfirmCallback {
    final WelcomeActivity activity;

    WelcomeConfirmCallback(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void confirm() {
        activity.finish();
    }

    @Override
    public final void cancel() {
    }
}
