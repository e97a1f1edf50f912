/*
 * Click handler for the verify-email control: it logs an event, shows the loading indicator, and
 * starts EmailVerificationTask.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class VerifyEmailClickListener implements View.OnClickListener {
	final AccountUpdateFragment updateFragment;

	VerifyEmailClickListener(AccountUpdateFragment updateFragment) {
		this.updateFragment = updateFragment;
	}

	@Override
	public final void onClick(View view) {

		AnalyticsWrapper.getAnalytics().trackEvent("Email Verification",
				"Verify email clicked", "",
				0);

		AccountUpdateFragment.showLoading(this.updateFragment);

		// A separate thread is needed because the task calls the blocking ParseUser.fetch; the
		// task hides loading itself.
		new Thread(new EmailVerificationTask(this)).start();
	}
}
