/*
 * Runs when the post-logout save finishes, even if it failed, and refetches balance data through
 * BalanceFetchCallback.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.user.BalanceTableWrapper;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class LogoutSaveCallback implements SaveCallback {
	final LogoutConfirmCallback owner;

	LogoutSaveCallback(LogoutConfirmCallback owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void done(ParseException parseException) {
		BalanceTableWrapper tableWrapper = BalanceTableWrapper.getInstance();
		// Without a wrapper instance only loading is hidden, and logoutCallback is never called.
		if (tableWrapper != null) {
			tableWrapper.fetchData(new BalanceFetchCallback(this));
		} else {
			AccountUpdateFragment.hideLoading();
		}
	}
}
