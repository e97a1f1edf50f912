/*
 * Click handler for logout: it logs an analytics event and asks the user to confirm in a
 * two-button dialog. The logout itself happens only in the LogoutConfirmCallback passed to that
 * dialog.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

final class LogoutClickListener implements View.OnClickListener {

	final AccountUpdateFragment fragment;

	LogoutClickListener(AccountUpdateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {

		AnalyticsWrapper.getAnalytics().trackEvent("Account",
				"logout clicked", "",
				0);

		// The arguments are title, description, confirm label, cancel label, callback and host
		// activity.
		DialogHelper.showTwoButtonsDialog(this.fragment.getString(R.string.popup_logout_title),
				this.fragment.getString(R.string.popup_logout_description),
				this.fragment.getString(R.string.popup_logout_logout_button),
				this.fragment.getString(R.string.popup_logout_logout_cancel_button),
				new LogoutConfirmCallback(this),
				this.fragment.getActivity());
	}
}
