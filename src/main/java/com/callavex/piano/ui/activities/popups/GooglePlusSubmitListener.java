package com.callavex.piano.ui.activities.popups;

import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;

/**
 * Handles the Google+ submit button. Nothing is tracked or fetched while offline.
 */
final class GooglePlusSubmitListener implements View.OnClickListener {

    final RankAlertPopup popup;

    GooglePlusSubmitListener(RankAlertPopup popup) {
    	this.popup = popup;
	}

    @Override
    public final void onClick(View v) {
        if(RankAlertPopup.checkNetworkConnection(popup)) {
            // The rank argument is sent as the event label.
            AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard rank alert", "G+ Submit clicked", popup.getArguments().getString("rank"), 0L);

            // fetch the Google+ token
            GooglePlusHelper.fetchToken(popup.activity, popup.tokenCallback);
        }
    }

}
