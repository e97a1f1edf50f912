/*
 * Click handler for the forgot-password control on the login screen; it checks connectivity, logs
 * an analytics event and opens the password-reset popup.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.ui.activities.popups.ForgotPasswordPopupActivity;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class ForgotPasswordListener implements View.OnClickListener {

	final AccountLoginFragment loginFragment;

	ForgotPasswordListener(AccountLoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onClick(View view) {

		// Without a connection the click stops here, and no event is tracked.
		if (!AccountLoginFragment.checkNetworkConnection(this.loginFragment)) return;

		AnalyticsWrapper.getAnalytics().trackEvent("Create account",
				"Forgot password clicked", "",
				0);

		ForgotPasswordPopupActivity.show(this.loginFragment.getActivity());
	}
}
