/*
 * Handles a Parse login result for the login popup. The loading indicator is hidden whatever the
 * outcome. An exception reports its code to the activity and is tracked in analytics, while a
 * returned user reports success.
 */
package com.callavex.piano.ui.activities.popups;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class LoginPopupCallback implements LogInCallback {
	final LoginPopupActivity activity;

	LoginPopupCallback(LoginPopupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void done(ParseUser user, ParseException e) {
		SimonLog.verbose(LoginPopupActivity.TAG, "done, " + user + " " + e);

		LoginPopupActivity.hideLoading();

		// An error wins over a user; if both are null, neither outcome is reported and only the
		// loader is hidden.
		if (e != null) {
			// login failed
			LoginPopupActivity.loginFailed(this.activity, e.getCode());
			AnalyticsWrapper.getAnalytics().trackEvent("Account-login", "login error", e.getMessage(), e.getCode());
		} else if (user != null) {
			// success
			LoginPopupActivity.loginSuccessful(this.activity);
		}
	}
}
