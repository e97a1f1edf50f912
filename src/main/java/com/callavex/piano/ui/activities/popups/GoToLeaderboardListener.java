/*
 * Sends the user from the rank-alert popup to the leaderboards. It tracks the click with the rank
 * argument, broadcasts a show-leaderboards intent carrying the popup's keyuid argument as the song
 * UID extra, then dismisses the popup.
 */
package com.callavex.piano.ui.activities.popups;

import android.content.Intent;
import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class GoToLeaderboardListener implements View.OnClickListener {
	final RankAlertPopup popup;

    GoToLeaderboardListener(RankAlertPopup popup) {
    	this.popup = popup;
	}

	@Override
	public final void onClick(View v) {
		AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard rank alert", "GoTo Leaderboard", this.popup.getArguments().getString("rank"), 0L);

		Intent localIntent = new Intent("show_leaderboards_action");
		// The broadcast goes through the popup's host activity, so the popup must still be
		// attached; dismissal comes after it.
		this.popup.getActivity().sendBroadcast(localIntent.putExtra("key_song_uid", this.popup.getArguments().getString("keyuid")));
		this.popup.dismiss();
	}
}
