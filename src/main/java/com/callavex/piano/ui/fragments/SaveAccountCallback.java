/*
 * Handles the result of saving the account details. On success it clears the input fields, reloads
 * the saved name and email, and updates the hints. It then either saves the avatar, hiding loading
 * afterward, or hides loading at once. On failure it shows an error for the Parse error code and
 * hides loading.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class SaveAccountCallback implements SaveCallback {
	final AccountUpdateFragment fragment;

	SaveAccountCallback(AccountUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void done(ParseException exception) {
		SimonLog.verbose(AccountUpdateFragment.TAG, "mSaveAccountCallback, " + exception);

		if (exception == null) {

			AccountUpdateFragment.clearFields(this.fragment);

			// Runs before updateHints: it sets savedFullName and savedEmail from the saved user.
			AccountUpdateFragment.refreshCurrentInfo(this.fragment);

			this.fragment.updateHints();

			// On the avatar path, loading stays visible until ReloadAfterSaveRunnable hides it.
			if (this.fragment.hasPendingChanges()) {
				AccountUpdateFragment.saveAvatarUrl(this.fragment, new ReloadAfterSaveRunnable(this));
			} else {
				AccountUpdateFragment.hideLoading();
			}

			// The current choice becomes the baseline that later change checks compare against.
			this.fragment.originalThumbnail = this.fragment.newThumbnail;
		} else {
			// Save failed.
			AccountUpdateFragment.showUpdateError(this.fragment, exception.getCode());
			AccountUpdateFragment.hideLoading();
		}
	}
}
