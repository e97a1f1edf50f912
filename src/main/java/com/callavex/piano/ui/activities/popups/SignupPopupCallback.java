/*
 * Reports a Parse signup result to the signup popup. An error is tracked with its message and
 * code, then the user is refreshed and SignupUpdateCallback reports the failure when that refresh
 * answers. Without an error, success is reported at once.
 */
package com.callavex.piano.ui.activities.popups;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.parse.ParseException;
import com.parse.SignUpCallback;

/**
 * Signup result handler. signupFinished runs on both outcomes.
 */
final class SignupPopupCallback implements SignUpCallback {
	final SignupPopupActivity activity;

    SignupPopupCallback(SignupPopupActivity activity) {
    	this.activity = activity;
	}

	@Override
	public final void done(ParseException e) {
		SimonLog.verbose(SignupPopupActivity.TAG, "mSignUpCallback.done, " + e);
		SignupPopupActivity.signupFinished(this.activity);

		if(e != null) {
			AnalyticsWrapper.getAnalytics().trackEvent("Account-signup", "submit error", e.getMessage(), e.getCode());
			// On failure the loader stays visible until the user update answers; the exception is
			// carried along so its code can be reported then.
			SimonUser.updateUser(new SignupUpdateCallback(this, e));
		} else {
			// On success, the loader is hidden before the popup closes.
			SignupPopupActivity.hideLoading();
			SignupPopupActivity.signupSuccessful(this.activity);
		}

	}
}
