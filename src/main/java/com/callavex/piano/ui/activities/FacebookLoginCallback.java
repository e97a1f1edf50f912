/*
 * Handles the result of the Facebook login started from WelcomeActivity. On success it tells the
 * activity the login succeeded; on an error it logs the message and shows an error dialog; every
 * branch hides the loading progress.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.SimonException;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;

final class FacebookLoginCallback extends SimonUser.Callback {

    final WelcomeActivity activity;

    FacebookLoginCallback(final WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(final boolean success, final SimonException error) {
        // The base callback's done runs first, before any change to the activity.
        super.done(success, error);
        SimonLog.verbose(WelcomeActivity.TAG, "logInWithFacebook.done, success " + success);

        // onLoginSuccessful runs before the progress is hidden.
        if (success) {
            activity.onLoginSuccessful();
            activity.hideLoadingProgress();
        } else if (error != null) {
            activity.hideLoadingProgress();
            SimonLog.warning(WelcomeActivity.TAG, "logInWithFacebook, " + error.getMessage());
            DialogHelper.showErrorDialog(activity, error);
        } else {
            // Failure with no error object: only the progress is hidden and nothing is shown.
            activity.hideLoadingProgress();
        }
    }
}
