/*
 * Receives the Google+ user info fetched for a signed-in, non-anonymous user. If the info is
 * valid, it queries Parse for a user that already has that googlePlusId and hands the list to
 * MergeUsersQueryCallback. Otherwise it reports the error to the LogInCallback with a null user.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.googleplus.GooglePlusUserInfo;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

final class GooglePlusInfoCallback implements ResultCallback {
	final LogInCallback callback;

	GooglePlusInfoCallback(LogInCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void done(final Object obj, final Throwable err) {
		// The cast expects a GooglePlusUserInfo or null, which are the values DeliverUserInfoTask
		// and DeliverErrorTask pass.
		final GooglePlusUserInfo gpUserInfo = (GooglePlusUserInfo) obj;
		if (null != gpUserInfo && gpUserInfo.isValid()) {

			SimonLog.debug(ParseHelper.TAG, "GooglePlusUserInfo result : " + gpUserInfo.toString());

			final ParseQuery<ParseUser> parseUserQuery = ParseQuery.getQuery(ParseUser.class);
			parseUserQuery.whereEqualTo("googlePlusId", gpUserInfo.getId());
			parseUserQuery.findInBackground(new MergeUsersQueryCallback(this, gpUserInfo));
			
		} else {
			// err is null when the info arrived but isValid returned false, so the log message
			// falls back to fixed text.
			final String errorMessage = err == null ? "unknown error" : err.getMessage();
			SimonLog.debug(ParseHelper.TAG, "GooglePlusUserInfo result : " + errorMessage);
			callback.done(null, new ParseException(err));
		}
	}
}
