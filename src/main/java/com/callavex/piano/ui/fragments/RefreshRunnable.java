/*
 * Posted to the UI thread by EmailVerificationTask on the verified path to redraw the fragment's
 * email verification view.
 */
package com.callavex.piano.ui.fragments;

final class RefreshRunnable implements Runnable {
	final EmailVerificationTask verificationTask;

	RefreshRunnable(EmailVerificationTask verificationTask) {
		this.verificationTask = verificationTask;
	}

	@Override
	public final void run() {
		this.verificationTask.clickListener.updateFragment.updateEmailVerificationView();
	}
}
