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
		// Both checks must pass before anything is tracked or saved. The && skips the email check
		// when the stage name fails.
		if (AccountUpdateFragment.isStageNameValid(this.fragment) && AccountUpdateFragment.isEmailValid(this.fragment)) {
			AnalyticsWrapper.getAnalytics().trackEvent("Account",
					"data edited", "",
					0);
			AccountUpdateFragment.saveChanges(this.fragment);
		}
	}
}
