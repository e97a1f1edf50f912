/*
 * Posted to the UI thread by EmailVerificationTask when the email is still unverified. It shows an
 * alert with the inner-error title and the verify-email-failed text, using the activity captured
 * before posting.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;

import com.callavex.piano.ui.uiutils.DialogHelper;
import com.gsdfsfa.dfgdgdf.R;

final class ShowVerifyErrorRunnable implements Runnable {
	final EmailVerificationTask verificationTask;
	final Activity activity;

	ShowVerifyErrorRunnable(EmailVerificationTask verificationTask, Activity activity) {
		this.verificationTask = verificationTask;
		this.activity = activity;
	}

	@Override
	public final void run() {
		DialogHelper.showAlertDialog(this.activity.getString(R.string.dialog_inner_error_title), this.activity.getString(R.string.link_verify_email_failed_description), this.activity);
	}
}
