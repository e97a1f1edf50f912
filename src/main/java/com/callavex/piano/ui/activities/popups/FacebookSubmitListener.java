/*
 * Starts a Facebook login from the rank-alert popup's submit button, but only when the popup's
 * network check passes. It tracks an analytics event tagged with the popup's rank argument, then
 * passes the popup's activity and a FacebookLoginCallback to the user login. That callback wraps
 * this listener and reaches the popup through its popup field.
 */
package com.callavex.piano.ui.activities.popups;

import android.view.View;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

/**
 * Handles the Facebook submit button. It is gated by the same network check as the Google+
 * button.
 */
final class FacebookSubmitListener implements View.OnClickListener {
    final RankAlertPopup popup;

    FacebookSubmitListener(RankAlertPopup popup) {
    	this.popup = popup;
	}

    @Override
    public final void onClick(View v) {
        if(RankAlertPopup.checkNetworkConnection(this.popup)) {
            SimonLog.verbose(RankAlertPopup.TAG, "mOnFaceboockSigninClickListener.onClick");
            // The rank string comes from the popup's arguments bundle, so the arguments must be
            // set before clicks arrive.
            AnalyticsWrapper.getAnalytics().trackEvent("Leaderboard rank alert", "F Submit clicked", this.popup.getArguments().getString("rank"), 0L);

            // Without an activity the event is still tracked but no login starts.
            if(this.popup.activity != null) {
                SimonUser.logInWithFacebook(this.popup.activity, new FacebookLoginCallback(this));
            }

        }
    }
}
