/*
 * Popup activity for email-and-password login. onCreate prefills the email, and onLoginClick
 * checks both fields locally, shows the loading screen and passes the credentials to SimonUser
 * with LoginPopupCallback. The static loginSuccessful, loginFailed and hideLoading take the
 * activity as an argument, so code holding it can finish it with RESULT_OK, show an error, or
 * close the loading screen.
 */
package com.callavex.piano.ui.activities.popups;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.uiutils.DpiFixer;
import com.callavex.piano.user.InstallationTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.EmailValidator;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.UserEmailFetcher;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.LogInCallback;

/**
 * Activity used to log in a user
 */
public class LoginPopupActivity extends Activity {

    static final String TAG = LoginPopupActivity.class.getSimpleName();
    public static final String KEY_EMAIL = "email";

    private EditText emailField;
    private EditText passwordField;
    private TextView errorView;

    private LogInCallback loginCallback = new LoginPopupCallback(this);

    static void loginSuccessful(LoginPopupActivity activity) {
        // The installation record is updated before the result is set and the popup closes.
        InstallationTableWrapper.updateUser();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    // error code 101: invalid credentials
    static void loginFailed(LoginPopupActivity activity, int code) {
        activity.showError(code == 101 ? R.string.popup_error_incorrect_credentials : R.string.popup_login_error_message);
    }

    static void hideLoading() {
        LoadingActivity.finishLoading();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SimonLog.verbose(TAG, ">> onCreate");
        new DpiFixer(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_popup);

        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        errorView = (TextView) findViewById(R.id.error);

        // Two sources, and the later wins: the device email is set first, then a non-empty
        // KEY_EMAIL extra overwrites it, while an empty or missing extra keeps it.
        String email = UserEmailFetcher.getEmail(this);
        if (email != null) {
            emailField.setText(email);
        }
        email = getIntent().getStringExtra(KEY_EMAIL);
        if (email != null && !email.isEmpty()) {
            emailField.setText(email);
        }

        AnalyticsWrapper.getAnalytics().trackScreen("Account Login Screen");

        SimonLog.verbose(TAG, "<< onCreate");
    }

    public void onLoginClick(final View v) {
        SimonLog.verbose(TAG, "onLoginClick");

        AnalyticsWrapper.getAnalytics().trackEvent("Account-login", "login clicked", "", 0);

        int error = 0;
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // Either field empty gives the empty-field error before the format is checked, so a
        // malformed address with no password reports the empty field.
        if (email.isEmpty() || password.isEmpty()) {
            error = R.string.popup_error_empty_field;
        } else if (!EmailValidator.isEmailValid(email)) {
            error = R.string.popup_error_incorrect_email_format;
        }
        // With 0 this clears any earlier error text.
        showError(error);

        if (error == 0) {
            SimonLog.verbose(TAG, "doLogin");
            LoadingActivity.startLoading(this);

            SimonUser.logInInBackground(
                    emailField.getText().toString(), passwordField.getText().toString(), loginCallback);
        }
    }

    final void showError(int error) {
        if (error != 0) {
            // The error view is never hidden here; 0 sets empty text instead.
            errorView.setText(error);
        } else {
            errorView.setText("");
        }
    }

    public void onResetPasswordClick(final View v) {
        AnalyticsWrapper.getAnalytics().trackEvent("Account-login", "Forgot password clicked", "", 0);
        // The reset popup opens and this one finishes, so leaving the reset popup goes back to
        // whatever was below the login popup, and the caller gets the default RESULT_CANCELED.
        ForgotPasswordPopupActivity.show(this);
        finish();
    }

    public void onCancelClick(final View v) {
        SimonLog.verbose(TAG, "onCancelClick");
        AnalyticsWrapper.getAnalytics().trackEvent("Account-login", "cancel clicked", "", 0);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        SimonLog.verbose(TAG, "onBackPressed");
        AnalyticsWrapper.getAnalytics().trackEvent("Account-login", "back clicked", "", 0);
        super.onBackPressed();
    }
}
