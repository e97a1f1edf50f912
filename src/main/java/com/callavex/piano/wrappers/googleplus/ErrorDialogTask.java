package com.callavex.piano.wrappers.googleplus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.callavex.piano.utils.SimonLog;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Must run on the UI thread. Both branches use 1502, which GooglePlusHelper.onActivityResult
 * answers by fetching the token again.
 */
final class ErrorDialogTask implements Runnable {
	final Exception exception;
    final Activity activity;
	
	ErrorDialogTask(Exception exception, Activity activity) {
		this.exception = exception;
		this.activity = activity;
	}

	@Override
	public final void run() {
		SimonLog.debug("GooglePlusHelper", ">> handleException >>run");
		// GooglePlayServicesAvailabilityException extends UserRecoverableAuthException, so it must
		// be tested first or the update dialog would never be shown.
		if (exception instanceof GooglePlayServicesAvailabilityException) {
			// The Google Play services APK is old, disabled, or not present.
			// Show a dialog created by Google Play services that allows
			// the user to update the APK
			int statusCode = ((GooglePlayServicesAvailabilityException) exception)
					.getConnectionStatusCode();
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode,
					activity,
					1502);
			dialog.show();
		} else if (exception instanceof UserRecoverableAuthException) {
			// Unable to authenticate, such as when the user has not yet granted
			// the app access to the account, but the user can fix this.
			// Forward the user to an activity in Google Play services.
			Intent intent = ((UserRecoverableAuthException) exception)
					.getIntent();
			activity.startActivityForResult(intent,
					1502);
		}
		SimonLog.debug("GooglePlusHelper", "<< handleException <<run");
	}
}
