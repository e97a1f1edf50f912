/*
 * Handles the result of a Facebook login started from the account login screen. On success it runs
 * the fragment's login-success handling and grants the Facebook connect award; on failure with an
 * error it shows an error dialog.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.SimonException;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;

final class FacebookLoginCallback extends SimonUser.Callback {
    final FacebookLoginClickListener parent;

    FacebookLoginCallback(final FacebookLoginClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void done(final boolean success, final SimonException error) {
        super.done(success, error);
        SimonLog.verbose(AccountLoginFragment.TAG,
                "logInWithFacebook.done, success " + success);
        // Every branch hides the loading progress; a failure without an error object just hides
        // it, with no dialog.
        if (success) {
            this.parent.fragment.onLoginSuccessful();
            AccountLoginFragment.awardForConnectToFacebook(this.parent.fragment);
            this.parent.fragment.hideLoadingProgress();
        } else if (error != null) {
            this.parent.fragment.hideLoadingProgress();
            SimonLog.warning(AccountLoginFragment.TAG,
                    "logInWithFacebook, " + error.getMessage());
            DialogHelper.showErrorDialog(this.parent.fragment.mainActivity, error);
        } else {
            this.parent.fragment.hideLoadingProgress();
        }
    }
}
