/*
 * Handles the fetched user object by copying its emailVerified flag into the fragment's
 * thumbnailChanged field. Only when that flag is false does it refresh the verification view.
 * Fetch errors are ignored.
 */
package com.callavex.piano.ui.fragments;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

final class FetchUserCallback implements GetCallback<ParseObject> {
	final AccountUpdateFragment fragment;

	FetchUserCallback(AccountUpdateFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void done(ParseObject parseObject, ParseException parseException) {
		if (parseException == null) {
			this.fragment.thumbnailChanged = parseObject.getBoolean("emailVerified");
			if (!this.fragment.thumbnailChanged) {
				this.fragment.updateEmailVerificationView();
			}
		}
	}
}
