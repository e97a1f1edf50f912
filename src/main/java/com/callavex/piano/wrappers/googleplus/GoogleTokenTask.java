/*
 * Requests an OAuth token on a background thread for GooglePlusHelper.userEmail, covering the
 * profile, plus.login and email scopes. On success it clears the email and posts the token to the
 * main thread. A null token clears the email and restarts fetchToken, which brings back the
 * picker. User-recoverable errors open ErrorDialogTask on the UI thread, and its result comes back
 * through onActivityResult. Other auth and IO errors clear the email and post the error.
 */
package com.callavex.piano.wrappers.googleplus;

import android.app.Activity;
import android.os.Bundle;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper.GetTokenCallback;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

final class GoogleTokenTask implements Runnable {
    final Activity activity;
	final GetTokenCallback callback;
	
	GoogleTokenTask(Activity activity, GetTokenCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
	  try {
			SimonLog.debug("GooglePlusHelper", "<> fetchToken >>run");
			Bundle extras = new Bundle();
			//The request_visible_actions value is a space-delimited string that identifies the activities
			//that your app can add.
			extras.putString(GoogleAuthUtil.KEY_REQUEST_VISIBLE_ACTIVITIES, "");
			// getToken blocks on the network, which is why this runs off the main thread.
			String token = GoogleAuthUtil.getToken(activity, GooglePlusHelper.userEmail,
					  "oauth2:https://www.googleapis.com/auth/userinfo.profile "
		                + "https://www.googleapis.com/auth/plus.login email", extras);
			SimonLog.debug("GooglePlusHelper", "<> fetchToken <>run , token received = " + (token != null));
			if (token == null) {
				GooglePlusHelper.userEmail = null;
				GooglePlusHelper.fetchToken(activity,callback);
			} else {
				GooglePlusHelper.userEmail = null;
				GooglePlusHelper.postCallback(callback,token,null);
			}
		} catch (UserRecoverableAuthException exception) {
		  SimonLog.warning("GooglePlusHelper", exception.getMessage());
		  SimonLog.debug("GooglePlusHelper", ">> handleException");
		  // userEmail is kept here so that the retry after recovery uses the same account. Nothing
		  // is posted; the stored callback waits for onActivityResult.
		  activity.runOnUiThread(new ErrorDialogTask(exception, activity));
		  SimonLog.debug("GooglePlusHelper", "<< handleException");
		} catch (GoogleAuthException exception) {
		  SimonLog.error("GooglePlusHelper", exception.getMessage());
			AnalyticsWrapper.getAnalytics().trackEvent("Google+",
					"Google+ signin error", exception.getMessage(), 0);
		  GooglePlusHelper.userEmail = null;
		  GooglePlusHelper.postCallback(callback,null,exception);
		} catch (IOException exception) {
		  SimonLog.error("GooglePlusHelper", exception.getMessage());
		  GooglePlusHelper.userEmail = null;
		  GooglePlusHelper.postCallback(callback,null,exception);
		}
		SimonLog.debug("GooglePlusHelper", "<> fetchToken <<run");
	}
}
