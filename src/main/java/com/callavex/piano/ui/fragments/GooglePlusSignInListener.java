/*
 * Click handler for Google+ sign-in: after a connectivity check it logs an analytics event and
 * requests a token, whose result goes to the login fragment's googlePlusTokenCallback.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;

final class GooglePlusSignInListener implements View.OnClickListener {

	final AccountLoginFragment loginFragment;

	GooglePlusSignInListener(AccountLoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onClick(View view) {

		// No connection: returns before tracking or fetching a token.
		if (!AccountLoginFragment.checkNetworkConnection(this.loginFragment)) return;

		AnalyticsWrapper.getAnalytics().trackEvent("Create account",
				"Google+ signin clicked", "",
				0);

		GooglePlusHelper.fetchToken(this.loginFragment.getActivity(), this.loginFragment.googlePlusTokenCallback);
	}
}
