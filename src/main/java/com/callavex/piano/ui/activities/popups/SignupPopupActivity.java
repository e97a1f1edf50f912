/*
 * Activity for email sign-up. onSignupClick checks the fields locally, shows the first problem or
 * clears the error text, and only when all checks pass starts the loading screen and calls
 * SimonUser.signUpInBackground with signupCallback. The result is handled by static helpers that
 * take the activity as an argument instead of using this. Success sets RESULT_OK and finishes.
 * Failure keeps the activity open and shows a message chosen by error code. Cancel sets
 * RESULT_CANCELED.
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
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.SignUpCallback;

/**
 * Activity used to create an account with an email, a password and a stage name. RESULT_OK means
 * the new user is logged in.
 */
public class SignupPopupActivity extends Activity {

    static final String TAG = SignupPopupActivity.class.getSimpleName();

    private EditText emailField;
    private EditText passwordField;
    private EditText stageNameField;
    private TextView errorView;

    /**
     * One callback instance is created per activity and reused for every sign-up attempt.
     */
    private SignUpCallback signupCallback = new SignupPopupCallback(this);

    /**
     * Runs on both outcomes: the installation record is pointed at the current user.
     */
    static void signupFinished(SignupPopupActivity activity) {
        InstallationTableWrapper.updateUser();
    }

    static void hideLoading() {
        LoadingActivity.finishLoading();
    }

    static void signupSuccessful(SignupPopupActivity activity) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    // error codes 202 and 203: the email is already taken as username or email
    static void signupFailed(SignupPopupActivity activity, int code) {
        // Any code other than 202 or 203 gets the generic sign-up error message.
        activity.showError(code == 202 || code == 203 ? R.string.popup_error_email_is_already_in_use : R.string.popup_signup_error_message);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        SimonLog.verbose(TAG, ">> onCreate");
        // Created before super.onCreate and setContentView, so its effect on this activity comes
        // before the layout is inflated.
        new DpiFixer(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_popup);

        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        stageNameField = (EditText) findViewById(R.id.stage_name);
        errorView = (TextView) findViewById(R.id.error);

        AnalyticsWrapper.getAnalytics().trackScreen("Signup Screen");
        SimonLog.verbose(TAG, "<< onCreate");
    }

    public void onSignupClick(final View v) {
        SimonLog.verbose(TAG, "onSignupClick");
        AnalyticsWrapper.getAnalytics().trackEvent("Account-signup", "submit clicked", "", 0);

        // Zero means "no error", which works because Android resource ids are never 0.
        int error = 0;
        String email = emailField.getText().toString();
        String password = passwordField.getText().toString();
        // The checks run in order and stop at the first failure. For example, email "abc" with
        // password "12" reports the email format, not the short password.
        if (email.isEmpty() || password.isEmpty()) {
            error = R.string.popup_error_empty_field;
        } else if (!EmailValidator.isEmailValid(email)) {
            error = R.string.popup_error_incorrect_email_format;
        } else if (password.length() < 6) {
            error = R.string.popup_error_short_email;
        }
        // Called even when error is 0, so a message left from an earlier attempt is cleared.
        showError(error);

        if (error == 0) {
            // The loading screen started here is the one the static hideLoading helper finishes.
            LoadingActivity.startLoading(this);
            // An empty stage name is sent as null, so no name is stored.
            String name = stageNameField.getText().toString();
            // An empty stage name is sent as null, while a non-empty name is sent exactly as
            // typed.
            SimonUser.signUpInBackground(email, password, name.isEmpty() ? null : name, null, signupCallback);
        }
    }

    /**
     * Takes a string resource id, or 0 to clear the error text.
     */
    final void showError(int error) {
        if (error != 0) {
            errorView.setText(error);
        } else {
            errorView.setText("");
        }
    }

    public void onCancelClick(final View v) {
        SimonLog.verbose(TAG, "onCancelClick");
        AnalyticsWrapper.getAnalytics().trackEvent("Account-signup", "cancel clicked", "", 0);
        // The same result code is set when the sign-up is abandoned from this button.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
