/*
 * Posted to the UI thread by EmailVerificationTask after a subscriber's award flag is set, to
 * redraw the email verification view.
 */
package com.callavex.piano.ui.fragments;

final class RefreshAfterAwardRunnable implements Runnable {
	final EmailVerificationTask verificationTask;

	RefreshAfterAwardRunnable(EmailVerificationTask verificationTask) {
		this.verificationTask = verificationTask;
	}

	@Override
	public final void run() {
		this.verificationTask.clickListener.updateFragment.updateEmailVerificationView();
	}
}
