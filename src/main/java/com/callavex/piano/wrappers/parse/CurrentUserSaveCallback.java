/*
 * Finishes the path where no existing user has the Google+ id. After the current user's profile
 * fields are saved, it logs the outcome and passes the current user and the save error (null on
 * success) to the caller's LogInCallback.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class CurrentUserSaveCallback implements SaveCallback {
	final MergeUsersQueryCallback mergeCallback;

	CurrentUserSaveCallback(MergeUsersQueryCallback mergeCallback) {
		this.mergeCallback = mergeCallback;
	}

	@Override
	public final void done(ParseException err) {
		if (err == null) {
			SimonLog.debug(ParseHelper.TAG, "Current user updated and is G+ User");
		} else {
			SimonLog.debug(ParseHelper.TAG, "Current not user updated ,error = " + err.getMessage());
		}

		// The chain walks back from MergeUsersQueryCallback through GooglePlusInfoCallback to the
		// LogInCallback given to logInGooglePlus.
		mergeCallback.infoCallback.callback.done(SimonUser.getCurrentUser(), err);
	}
}
