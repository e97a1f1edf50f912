/*
 * Click handler for the email sign-up button: once the fragment's network check passes, it tracks
 * an analytics event and opens the sign-up popup from the parent fragment.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.callavex.piano.ui.activities.popups.SignupPopupActivity;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class SignupClickListener implements View.OnClickListener {
    final AccountLoginFragment fragment;

    SignupClickListener(final AccountLoginFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        if (AccountLoginFragment.checkNetworkConnection(this.fragment)) {
            SimonLog.verbose(AccountLoginFragment.TAG, "mOnSignUpClickListener.onClick");
            AnalyticsWrapper.getAnalytics().trackEvent("Create account", "Connect with email clicked",
                    "", 0L);
            // Request code 1 distinguishes this result from the login popup's code 0 when both
            // return to the same parent fragment's onActivityResult.
            this.fragment.getParentFragment()
                    .startActivityForResult(new Intent(this.fragment.mainActivity,
                                    SignupPopupActivity.class),
                            1);
        }
    }
}
