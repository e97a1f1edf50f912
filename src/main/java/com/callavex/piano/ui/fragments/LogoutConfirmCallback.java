/*
 * Performs logout after the user confirms. It shows loading, closes any Facebook session and logs
 * out of Parse, then switches to an automatic anonymous user whose device info is written and
 * saved. The save result continues in LogoutSaveCallback; cancel does nothing.
 */
package com.callavex.piano.ui.fragments;

import com.facebook.Session;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.parse.ParseUser;

final class LogoutConfirmCallback implements DialogHelper.ConfirmCallback {
	final LogoutClickListener owner;

	LogoutConfirmCallback(LogoutClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void confirm() {
		AccountUpdateFragment.showLoading(this.owner.fragment);
		if (SimonUser.isConnectedToFacebook()) {
			Session s = Session.getActiveSession();
			s.closeAndClearTokenInformation();
		}
		ParseUser.logOut();
		// With automatic users enabled, getCurrentUser returns a new anonymous user instead of
		// null.
		ParseUser.enableAutomaticUser();

		ParseUser user = ParseUser.getCurrentUser();

		SimonUser.writeDeviceInfo(user);
		user.saveInBackground(new LogoutSaveCallback(this));

	}

	@Override
	public final void cancel() {
	}
}
