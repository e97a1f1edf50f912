package com.callavex.piano.wrappers.parse;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

/**
 * Picks a suggested account from the users found for this device. On success it passes on the
 * first non-null, non-anonymous user with a non-empty email, or null if none qualifies. A query
 * error, or an exception thrown while scanning, is passed on with a null user.
 */
final class SuggestedUserCallback implements FindCallback<ParseUser> {
	final ResultCallback callback;
	
	SuggestedUserCallback(ResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void done(List<ParseUser> users, ParseException err) {
		try {
			if (err == null) {
				// take the first one that is not null, not anonymous and has an email
				ParseUser suggestedUser = null;
				// For example, for a list of an anonymous user, a user with an empty email and a
				// user with an email, the third user is chosen. A null list with no error throws
				// here and ends in the catch below.
				for (ParseUser u : users) {
					if (u != null && !SimonUser.isItAnonymous(u) && !Strings.isNullOrEmpty(u.getEmail())) {
						suggestedUser = u;
						break;
					}
				}
				callback.done(suggestedUser, null);
			} else {
				callback.done(null, err);
			}
		} catch (final Exception e) {
			SimonLog.error(ParseHelper.TAG, e.getMessage());
			callback.done(null, e);
		}
	}
}
