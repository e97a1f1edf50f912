/*
 * Handles the result of a buy-item flow by passing it, with the item wrapper and activity, to
 * SubscriptionsHelper.processSubscriptionCallback. It also passes a SubscriptionActionCallback
 * built from itself and the purchase. That callback later reads this object's sku, wrapper and
 * activity fields when the outcome is known.
 */
package com.callavex.piano.utils;

import android.app.Activity;

import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.iap.Purchase;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;

final class PurchaseFlowCallback implements InAppPurchaseWrapper.BuyItemCallback {

    final SubscriptionManager manager;
    final PurchaseItemWrapper wrapper;
    final Activity activity;
    final String sku;

    PurchaseFlowCallback(SubscriptionManager manager, PurchaseItemWrapper wrapper, Activity activity, String sku) {
        this.manager = manager;
        this.wrapper = wrapper;
        this.activity = activity;
        this.sku = sku;
    }

    @Override
    public final void done(boolean ok, Purchase purchase, int error) {
        // The purchase may be null here; SubscriptionActionCallback.success checks for that before
        // recording anything.
        SubscriptionsHelper.processSubscriptionCallback(this.wrapper, ok, purchase, error, this.activity, new SubscriptionActionCallback(this, purchase));
    }
}
