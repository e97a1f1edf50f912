/*
 * Finishes a failed signup once the user refresh returns. Whatever that refresh yields, it hides
 * the signup loader and reports the original Parse error code to the popup.
 */
package com.callavex.piano.ui.activities.popups;

import com.callavex.piano.utils.ResultCallback;
import com.parse.ParseException;

final class SignupUpdateCallback implements ResultCallback {
	final SignupPopupCallback parentCallback;
	final ParseException e;

	SignupUpdateCallback(SignupPopupCallback parentCallback, ParseException e) {
		this.parentCallback = parentCallback;
		this.e = e;
	}

	@Override
	public final void done(Object result, Throwable t) {
		SignupPopupActivity.hideLoading();
		// The update's result and throwable are ignored; e is the error that SignupPopupCallback
		// passes only from its failure branch.
		SignupPopupActivity.signupFailed(this.parentCallback.activity, this.e.getCode());
	}
}
