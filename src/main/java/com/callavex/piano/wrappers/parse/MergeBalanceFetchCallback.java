/*
 * Last step of the merge path, run after the balance table is fetched again. It passes the merged
 * user to the caller's LogInCallback, with the earlier login error if the fetch succeeded, or with
 * the fetch exception wrapped in a ParseException if it failed.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.user.BalanceTableWrapper.Callback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class MergeBalanceFetchCallback implements Callback {
	final MergeLoginCallback loginCallback;
	final ParseUser user;
	final ParseException error;

	MergeBalanceFetchCallback(MergeLoginCallback loginCallback, ParseUser user,
			ParseException error) {
		this.loginCallback = loginCallback;
		this.user = user;
		this.error = error;
	}

	@Override
	public final void done(boolean success, Exception exception) {
		if (success) {
			// The chain goes through MergeLoginCallback, MergeUsersCallback,
			// MergeUsersQueryCallback and GooglePlusInfoCallback to reach the LogInCallback given
			// to logInGooglePlus.
			loginCallback.mergeTask.mergeTask.infoCallback.callback.done(user, error);
		} else {
			loginCallback.mergeTask.mergeTask.infoCallback.callback.done(user,
					new ParseException(exception));
		}
	}
}
