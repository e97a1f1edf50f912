/*
 * Click handler for the Facebook sign-in button: if the fragment's network check passes, it
 * records an analytics event and starts a Facebook login whose outcome is handled by
 * FacebookLoginCallback.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class FacebookLoginClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    FacebookLoginClickListener(final AccountLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        // When the check fails, nothing is logged or tracked and no login starts.
        if (AccountLoginFragment.checkNetworkConnection(this.fragment)) {
            SimonLog.verbose(AccountLoginFragment.TAG,
                    "mOnFaceboockSigninClickListener.onClick");
            AnalyticsWrapper.getAnalytics().trackEvent("Create account", "Connect with facebook clicked",
                    "", 0L);
            SimonUser.logInWithFacebook(this.fragment.mainActivity,
                    new FacebookLoginCallback(this));
        }
    }
}
