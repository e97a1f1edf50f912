/*
 * Declines the rank-alert popup: it tracks a No Thanks event tagged with the popup's rank
 * argument, then dismisses the popup.
 */
package com.callavex.piano.ui.activities.popups;

import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class NoThanksListener implements View.OnClickListener {
	final RankAlertPopup popup;

	NoThanksListener(RankAlertPopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		// The event value is always zero.
		AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard rank alert", "No Thanks", this.popup.getArguments().getString("rank"), 0L);
		this.popup.dismiss();
	}
}
