/*
 * Popup activity where the user asks for a password-reset email. onSendClick checks the address
 * locally, shows the loading screen and hands the reset to SimonUser with PasswordResetCallback.
 * The static hideLoading, resetSuccessful and resetFailed take the activity as an argument, so
 * code in this package that holds it can drive the result display. errorView and messageView share
 * one slot: no method here makes both visible.
 */
package com.callavex.piano.ui.activities.popups;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.uiutils.DpiFixer;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.EmailValidator;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.RequestPasswordResetCallback;

/**
 * Activity used to request password reset
 */
public class ForgotPasswordPopupActivity extends Activity {

    static final String TAG = ForgotPasswordPopupActivity.class.getSimpleName();

    private EditText emailField;
    TextView errorView;
    TextView messageView;

    private RequestPasswordResetCallback resetCallback = new PasswordResetCallback(this);

    static void hideLoading() {
        LoadingActivity.finishLoading();
    }

    static void resetSuccessful(ForgotPasswordPopupActivity activity) {
        SimonLog.verbose(TAG, "resetSuccessful");
        // After success the message replaces any error, and the buttons are relabelled close and
        // resend, so pressing send again repeats the request.
        activity.messageView.setText(R.string.popup_reset_password_successful_message);
        activity.errorView.setVisibility(View.GONE);
        activity.messageView.setVisibility(View.VISIBLE);
        ((TextView) activity.findViewById(R.id.close_button)).setText(R.string.popup_service_message_button_close);
        ((TextView) activity.findViewById(R.id.send_button)).setText(R.string.popup_button_resend);
    }

    // error code 205: no user with this email
    static void resetFailed(ForgotPasswordPopupActivity activity, int code) {
        activity.showError(code == 205 ? R.string.popup_error_email_doesent_exist : R.string.popup_reset_password_error_message);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SimonLog.verbose(TAG, ">> onCreate");
        new DpiFixer(this);
        // Set before super.onCreate so the keyboard stays closed when the popup opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_popup);

        emailField = (EditText) findViewById(R.id.email);
        errorView = (TextView) findViewById(R.id.error);
        messageView = (TextView) findViewById(R.id.message);

        AnalyticsWrapper.getAnalytics().trackScreen("Forget Password screen");

        SimonLog.verbose(TAG, "<< onCreate");
    }

    public void onSendClick(final View v) {
        SimonLog.verbose(TAG, "onSendClick");

        AnalyticsWrapper.getAnalytics().trackEvent("Account - forgot password", "Send password clicked", "", 0);

        int error = 0;
        String email = emailField.getText().toString();
        // Checks stop at the first failure: "" gives the empty-email error, "abc" the format
        // error, and a valid address leaves error at 0.
        if (email.isEmpty()) {
            error = R.string.popup_error_empty_email;
        } else if (!EmailValidator.isEmailValid(email)) {
            error = R.string.popup_error_incorrect_email_format;
        }
        // Called with 0 as well, which clears an error left from an earlier attempt.
        showError(error);

        if (error == 0) {
            SimonLog.verbose(TAG, "doSend");
            LoadingActivity.startLoading(this);
            // The address is read from the field again instead of reusing email; within this call
            // both hold the same text.
            SimonUser.resetPasswordInBackground(emailField.getText().toString(), resetCallback);
        }
    }

    final void showError(int error) {
        // A non-zero resource id hides the message and shows the error text; 0 only hides the
        // error and leaves the message as it was.
        if (error != 0) {
            messageView.setVisibility(View.GONE);
            errorView.setText(error);
            errorView.setVisibility(View.VISIBLE);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    public void onCancelClick(final View v) {
        SimonLog.verbose(TAG, "onCancelClick");
        AnalyticsWrapper.getAnalytics().trackEvent("Account - forgot password", "Cancel clicked", "", 0);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        SimonLog.verbose(TAG, "onBackPressed");
        // Back logs the same Cancel event as the cancel button; no result is set, so the caller
        // gets the default RESULT_CANCELED.
        AnalyticsWrapper.getAnalytics().trackEvent("Account - forgot password", "Cancel clicked", "", 0);
        super.onBackPressed();
    }

    public static void show(Activity activity) {
        SimonLog.verbose(TAG, "onResetPasswordClick");
        // Started with startActivity, not for a result, so callers get no result code back.
        activity.startActivity(new Intent(activity, ForgotPasswordPopupActivity.class));
    }
}
