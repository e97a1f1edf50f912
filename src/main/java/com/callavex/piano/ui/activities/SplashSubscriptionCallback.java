/*
 * Callback for the subscription check made during the splash screen: it logs the result and
 * response code, marks the check done on SplashActivity whatever the result, then asks the
 * activity to start the next one if ready.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.user.SubscriptionsHelperBase$UpdateSubscriptionCallback;
import com.callavex.piano.utils.SimonLog;

final class SplashSubscriptionCallback implements SubscriptionsHelperBase$UpdateSubscriptionCallback {
    final SplashActivity activity;

    SplashSubscriptionCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(final boolean res, final int resp) {
        SimonLog.info(SplashActivity.TAG, "Subscription checked, result = " + res + ", response = " + resp);
        SplashActivity.markSubscriptionChecked(activity);
        activity.startNextActivityIfReady();
    }
}
