/*
 * Handles the getParseUserSessionToken reply, which is used when the current user is missing or
 * anonymous. It takes the result as a session token, becomes that user and passes the outcome to
 * the caller's LogInCallback. If the current user is anonymous, its objectId is first saved for a
 * later balance merge and that user is deleted.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.parse.FunctionCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class SessionTokenCallback implements FunctionCallback<Object> {
	final LogInCallback callback;

	SessionTokenCallback(LogInCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void done(Object obj, ParseException err) {
		final String result = (String) obj;
		
		if (err == null) {
			try {
				SimonLog.debug(ParseHelper.TAG, "ParseCloud result received");
				// remember the anonymous user's objectId for balance merge, then delete it
				if (SimonUser.isLoggedAnonymous()) {
					// The objectId has to be read before becomeInBackground replaces the current
					// user, or it could no longer be obtained here.
					SimonSettings.getInstance().setUserIdForMergeBalance(
							SimonUser.getCurrentUser().getObjectId());
					// The delete is started without waiting, and its result is not checked.
					SimonUser.getCurrentUser().deleteInBackground();
				}
				ParseUser.becomeInBackground(result, callback);
			} catch (Throwable e) {
				SimonLog.error(ParseHelper.TAG, e.getMessage());
				callback.done(null, new ParseException(e));
			}
		} else {
			SimonLog.debug(ParseHelper.TAG, "ParseCloud result : " + err.getMessage());
			callback.done(null, new ParseException(err));
		}
	}
}
