package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class UpdateClickListener implements View.OnClickListener {

	final AccountUpdateFragment fragment;

	UpdateClickListener(AccountUpdateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {

		SimonLog.verbose(AccountUpdateFragment.TAG, "mOnUpdateClickListener, onClick");
		// Both checks must pass before anything is tracked or saved: something changed and the
		// fields are valid. The && skips validation when nothing changed.
		if (AccountUpdateFragment.hasChangedFields(this.fragment) && AccountUpdateFragment.validateFields(this.fragment)) {
			AnalyticsWrapper.getAnalytics().trackEvent("Account",
					"data edited", "",
					0);
			AccountUpdateFragment.saveUserInfo(this.fragment);
		}
	}
}
