/*
 * Reports a Facebook login result back to the rank-alert popup, reached through the submit
 * listener that created this callback. On success it marks the popup logged in and hides its
 * progress indicator; on a failure with an exception it hides progress, logs a warning and shows
 * an error dialog.
 */
package com.callavex.piano.ui.activities.popups;

import com.callavex.piano.SimonException;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;

final class FacebookLoginCallback extends SimonUser.Callback {
 	final FacebookSubmitListener parent;

	FacebookLoginCallback(FacebookSubmitListener parent) {
		this.parent = parent;
	}

	@Override
	public final void done(boolean success, SimonException exception) {
		// The superclass handler runs first, before any popup update.
		super.done(success, exception);

		SimonLog.verbose(RankAlertPopup.TAG, "logInWithFacebook.done, success " + success);
		if(success) {
			this.parent.popup.onLoginSuccessful();
			this.parent.popup.hideLoadingProgress();
		} else {
			// A failure that carries no exception takes neither branch, so the popup is left as it
			// is.
			if(exception != null) {
				this.parent.popup.hideLoadingProgress();
				SimonLog.warning(RankAlertPopup.TAG, "logInWithFacebook, " + exception.getMessage());

				DialogHelper.showErrorDialog(this.parent.popup.activity, exception);
			}
		}
	}
}
