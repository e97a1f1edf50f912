/*
 * Click handler on the login screen that logs an analytics event and a verbose line, then opens
 * WhyShouldConnectActivity.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.callavex.piano.ui.activities.popups.WhyShouldConnectActivity;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class WhyShouldConnectListener implements View.OnClickListener {

	final AccountLoginFragment loginFragment;

	WhyShouldConnectListener(AccountLoginFragment loginFragment) {
		this.loginFragment = loginFragment;
	}

	@Override
	public final void onClick(View view) {

		AnalyticsWrapper.getAnalytics().trackEvent("Create account",
				"Why should I connect clicked", "",
				0);

		SimonLog.verbose(AccountLoginFragment.TAG, "whyShouldConnectListener, onclick");
		// The intent uses the fragment's mainActivity as context, while startActivity is called on
		// the fragment itself.
		Intent intent = new Intent(this.loginFragment.mainActivity, WhyShouldConnectActivity.class);
		this.loginFragment.startActivity(intent);
	}
}
