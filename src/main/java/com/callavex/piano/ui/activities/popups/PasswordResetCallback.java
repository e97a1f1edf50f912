/*
 * Receives the outcome of a password reset request and reports it back to the forgot password
 * popup through its static helpers. A null exception means the request went through, and any
 * non-null exception is a failure.
 */
package com.callavex.piano.ui.activities.popups;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

/**
 * Password reset result for the forgot password popup. The loader is hidden on both outcomes.
 */
final class PasswordResetCallback implements RequestPasswordResetCallback {
    final ForgotPasswordPopupActivity activity;

    PasswordResetCallback(ForgotPasswordPopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(ParseException e) {
        // The exception is logged as text, so a success logs "done, null".
        SimonLog.verbose(ForgotPasswordPopupActivity.TAG, "done, " + e);
        ForgotPasswordPopupActivity.hideLoading();
        if (e == null) {
            ForgotPasswordPopupActivity.resetSuccessful(activity);
        } else {
            // Only the numeric Parse error code is passed on, so the popup's failure handling can
            // choose its reaction from the code alone.
            ForgotPasswordPopupActivity.resetFailed(activity, e.getCode());
        }
    }
}
