/*
 * Handles the reply of the mergeUsers cloud function. The result is taken as a session token
 * string and used to become that user in the background, and the flow continues in
 * MergeLoginCallback. A cloud error, or anything thrown while starting the become call, goes to
 * the caller's LogInCallback with a null user.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.utils.SimonLog;
import com.parse.FunctionCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class MergeUsersCallback implements FunctionCallback<Object> {
	final MergeUsersQueryCallback mergeTask;

	MergeUsersCallback(MergeUsersQueryCallback mergeTask) {
		this.mergeTask = mergeTask;
	}

	@Override
	public final void done(Object obj, ParseException err) {
		final String result = (String) obj;
		if (err == null) {
			try {
				SimonLog.debug(ParseHelper.TAG, "ParseCloud result received");
				// becomeInBackground replaces the current Parse user with the user that owns the
				// token.
				ParseUser.becomeInBackground(result, new MergeLoginCallback(this));
			} catch (Throwable e) {
				SimonLog.error(ParseHelper.TAG, e.getMessage());
				mergeTask.infoCallback.callback.done(null, new ParseException(e));
			}
		} else {
			SimonLog.debug(ParseHelper.TAG, "ParseCloud result : " + err.getMessage());
			mergeTask.infoCallback.callback.done(null, new ParseException(err));
		}
	}
}
