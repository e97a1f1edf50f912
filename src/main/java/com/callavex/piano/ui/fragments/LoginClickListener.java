/*
 * Click handler for the email login button: after the network check passes it tracks an analytics
 * event and opens the login popup activity.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.callavex.piano.ui.activities.popups.LoginPopupActivity;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class LoginClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    LoginClickListener(final AccountLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (AccountLoginFragment.checkNetworkConnection(this.fragment)) {
            SimonLog.verbose(AccountLoginFragment.TAG, "mOnLoginClickListener.onClick");
            AnalyticsWrapper.getAnalytics().trackEvent("Create account", "login clicked", "", 0L);
            // The activity is started from the parent fragment with request code 0, so the result
            // returns to the parent's onActivityResult; sign-up uses code 1, keeping the two
            // results distinct.
            this.fragment.getParentFragment().startActivityForResult(
                    new Intent(this.fragment.mainActivity, LoginPopupActivity.class),
                    0);
        }
    }
}
