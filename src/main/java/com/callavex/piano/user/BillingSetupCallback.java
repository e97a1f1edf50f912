/*
 * Handles the outcome of in-app billing setup. On success it asks the wrapper for the current
 * subscription and passes the item callback, which then carries the flow on. On failure it logs
 * the failure and hands the setup's error code to the subscription callback. The subscription
 * callback is therefore reached directly only on this failure path; on success it is reached
 * through the item callback.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;
import com.callavex.piano.wrappers.InAppPurchaseWrapper.GetItemCallback;
import com.callavex.piano.wrappers.InAppPurchaseWrapper.SetupCallback;

final class BillingSetupCallback implements SetupCallback {

    final InAppPurchaseWrapper wrapper;
    final GetItemCallback callback;
    final SubscriptionsHelperBase$UpdateSubscriptionCallback subscriptionCallback;

    BillingSetupCallback(InAppPurchaseWrapper helper, GetItemCallback itemCallback, SubscriptionsHelperBase$UpdateSubscriptionCallback monthlyCallback) {
        this.wrapper = helper;
        this.callback = itemCallback;
        this.subscriptionCallback = monthlyCallback;
    }

    @Override
    public final void done(boolean result, int errorCode) {
        if(result) {
            wrapper.getSubscription(callback);
        }
        else {
            SimonLog.error(SubscriptionsHelper.logTag, "In-app billing setup failed");
            subscriptionCallback.done(true, errorCode);
        }
    }
}
