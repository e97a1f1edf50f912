package com.callavex.piano.ui.activities.popups;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.parse.ParseException;
import com.parse.SignUpCallback;

/**
 * Signup result handler. access$3100 runs on both outcomes.
 */
final class SignupPopupCallback extends SignUpCallback {
	final SignupPopupActivity activity;

    SignupPopupCallback(SignupPopupActivity activity) {
    	this.activity = activity;
	}

	@Override
	public final void done(ParseException e) {
		SimonLog.verbose(SignupPopupActivity.TAG, "mSignUpCallback.done, " + e);
		SignupPopupActivity.access$3100(this.activity);

		if(e != null) {
			AnalyticsWrapper.getAnalytics().trackEvent("Account-signup", "submit error", e.getMessage(), e.getCode());
			// On error, the user update runs first. The error code is reported only when that
			// update calls back.
			SimonUser.updateUser(new SignupUpdateCallback(this, e));
		} else {
			// On success, access$3200 runs before access$3300.
			SignupPopupActivity.access$3200();
			SignupPopupActivity.access$3300(this.activity);
		}

	}
}
