/*
 * Ends the logout chain: after LogoutSaveCallback's balance refetch finishes, hides loading and
 * signals completion whether or not the fetch succeeded.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.user.BalanceTableWrapper;

final class BalanceFetchCallback implements BalanceTableWrapper.Callback {
	final LogoutSaveCallback owner;

	BalanceFetchCallback(LogoutSaveCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void done(boolean success, Exception e) {
		AccountUpdateFragment.hideLoading();

		// Walks LogoutSaveCallback, LogoutConfirmCallback and LogoutClickListener back to the
		// fragment.
		this.owner.owner.owner.fragment.logoutCallback
				.onComplete();
	}
}
