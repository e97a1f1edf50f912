/*
 * Receives the result of a Parse become call made with a session token obtained for a Google
 * access token. On every result it clears that token on a new thread. On success it records an
 * analytics event, updates the installation's user and starts a balance merge, and
 * MergeBalanceDone later reports that merge to the login screen. On failure it hides the progress
 * indicator at once.
 */
package com.callavex.piano.wrappers.googleplus;

import com.callavex.piano.user.InstallationTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.LoginScreen;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper.GoogleLoginCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class GooglePlusLoginDone implements LogInCallback {
	final GoogleLoginCallback callback;
	/**
	 * The Google token used for this login; ClearTokenTask reads it from here.
	 */
	final String accessToken;
	final LoginScreen loginScreen;

	GooglePlusLoginDone(GoogleLoginCallback callback, String accessToken, LoginScreen loginScreen) {
		this.callback = callback;
		this.accessToken = accessToken;
		this.loginScreen = loginScreen;
	}

	@Override
	public final void done(ParseUser user, ParseException e) {
		SimonLog.debug("ParseCloud", ">> becomeInBackground");

		// This is started before e is checked, so the token is cleared whether the login succeeded
		// or failed.
		new Thread(new ClearTokenTask(this)).start();

		if (e == null) {
			SimonLog.debug("ParseCloud", "<> becomeInBackground , SUCCESS. Username = "
					+ user.getUsername());
			AnalyticsWrapper.getAnalytics().trackEvent("Google+",
					"Google+ signin success", "", 0L);
			InstallationTableWrapper.updateUser();
			// The login screen keeps showing progress until MergeBalanceDone runs.
			SimonUser.mergeBalance(new MergeBalanceDone(this));
		} else {
			loginScreen.hideLoadingProgress();
			SimonLog.debug("ParseCloud", "<> becomeInBackground , error : " + e.getMessage());
		}

		SimonLog.debug("ParseCloud", ">> becomeInBackground");
	}
}
