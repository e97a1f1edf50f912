package com.callavex.piano.ui.fragments;

import com.callavex.piano.SimonException;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;

/**
 * Updates the login fragment once the Facebook login finishes.
 */
final class FacebookLoginCallback extends SimonUser.Callback {
    final FacebookLoginClickListener parent;

    FacebookLoginCallback(final FacebookLoginClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void done(final boolean b, final SimonException ex) {
        // The base handling runs before the fragment is updated.
        super.done(b, ex);
        SimonLog.verbose(AccountLoginFragment.TAG,
                "logInWithFacebook.done, success " + b);
        // On success the fragment is updated first, and only then is progress hidden.
        if (b) {
            this.parent.fragment.onLoginSuccessful();
            AccountLoginFragment.awardForConnectToFacebook(this.parent.fragment);
            this.parent.fragment.hideLoadingProgress();
        } else if (ex != null) {
            this.parent.fragment.hideLoadingProgress();
            SimonLog.warning(AccountLoginFragment.TAG,
                    "logInWithFacebook, " + ex.getMessage());
            DialogHelper.showErrorDialog(this.parent.fragment.mainActivity, ex);
        } else {
            this.parent.fragment.hideLoadingProgress();
        }
    }
}
