/*
 * Reacts to the outcome of processing a subscription purchase. On success with a non-null
 * purchase, it tracks a purchase analytics event and marks the subscription in SimonSettings with
 * the item id and its type string. It then broadcasts "became_vip_action" from the purchasing
 * activity. On failure it tracks a cancel event and logs the error. Both paths catch every
 * Throwable, so errors here are logged and never reach the caller.
 */
package com.callavex.piano.utils;

import com.callavex.piano.user.SubscriptionsHelper$ClientAction;

import android.content.Intent;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.iap.Purchase;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class SubscriptionActionCallback implements SubscriptionsHelper$ClientAction {

    final PurchaseFlowCallback parent;
    final Purchase purchase;

    SubscriptionActionCallback(PurchaseFlowCallback parent, Purchase purchase) {
        this.parent = parent;
        this.purchase = purchase;
    }

    @Override
    public final void success() {
        try {
            // With a null purchase, success records nothing and sends no broadcast.
            if (purchase != null) {
                // track the purchase and store relevant data in Simon
                AnalyticsWrapper.getAnalytics().trackEvent(parent.sku, "VIP pack purchased", parent.wrapper.getId(), 0L);
                SimonSettings.getInstance().setSubscriptionExist(true);
                SimonSettings.getInstance().setCurrentSubscriptionItem(parent.wrapper.getId());
                SimonSettings.getInstance().setCurrentSubscriptionType(SubscriptionsHelper.getSubscriptionTypeString(parent.wrapper.getId()));

                // send a notification to UI
                parent.activity.sendBroadcast(new Intent("became_vip_action"));
            }
        } catch (Throwable t) {
            SimonLog.error(SubscriptionManager.LOG_TAG, t.getMessage(), t);
        }

    }

    @Override
    public final void fail(Throwable t) {

        try {
            // The cancel event uses the same sku and item id as the purchase event, so both
            // outcomes share analytics labels.
            AnalyticsWrapper.getAnalytics().trackEvent(parent.sku, "VIP pack canceled", parent.wrapper.getId(), 0L);
            SimonLog.error(SubscriptionManager.LOG_TAG, t.getMessage(), t);
        } catch (Throwable t2) {
            SimonLog.error(SubscriptionManager.LOG_TAG, t2.getMessage(), t2);
        }
    }

}
