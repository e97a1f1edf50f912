/*
 * Runs after becoming the merged user. When a balance table instance exists, it fetches that
 * table's data again and lets MergeBalanceFetchCallback finish. Otherwise it passes the user and
 * error straight to the caller's LogInCallback.
 */
package com.callavex.piano.wrappers.parse;

import com.callavex.piano.user.BalanceTableWrapper;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class MergeLoginCallback implements LogInCallback {
	final MergeUsersCallback mergeTask;

	MergeLoginCallback(MergeUsersCallback mergeTask) {
		this.mergeTask = mergeTask;
	}

	@Override
	public final void done(ParseUser user, ParseException err) {
		if (BalanceTableWrapper.getInstance() != null) {
			BalanceTableWrapper.getInstance().fetchData(new MergeBalanceFetchCallback(this, user, err),
					true);
		} else {
			mergeTask.mergeTask.infoCallback.callback.done(user, err);
		}
	}
}
