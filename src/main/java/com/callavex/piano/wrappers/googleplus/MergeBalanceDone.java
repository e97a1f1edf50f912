/*
 * Ends the Google+ login flow. When the balance merge finishes it hides the login screen's
 * progress, and it calls onLoginSuccessful only if the merge reported success; err is not read.
 */
package com.callavex.piano.wrappers.googleplus;

import com.callavex.piano.user.SimonUser.MergeBalanceCallback;

final class MergeBalanceDone implements MergeBalanceCallback {
	final GooglePlusLoginDone loginTask;

	MergeBalanceDone(GooglePlusLoginDone loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void done(boolean success, Exception err) {
		loginTask.loginScreen.hideLoadingProgress();
		if (success) {
			loginTask.loginScreen.onLoginSuccessful();
		}
	}
}
