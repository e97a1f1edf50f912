/*
 * Posted to the UI thread by EmailVerificationTask when the email is verified but the reward was
 * already granted. It shows a short toast with the email-verified coins message.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.widget.Toast;

import com.gsdfsfa.dfgdgdf.R;

final class ShowCoinsToastRunnable implements Runnable {
	final EmailVerificationTask verificationTask;
	final Activity activity;

	ShowCoinsToastRunnable(EmailVerificationTask verificationTask, Activity activity) {
		this.verificationTask = verificationTask;
		this.activity = activity;
	}

	@Override
	public final void run() {
		Toast.makeText(this.activity, this.activity.getString(R.string.popup_approved_coins_title_email_verified), Toast.LENGTH_SHORT).show();
	}
}
