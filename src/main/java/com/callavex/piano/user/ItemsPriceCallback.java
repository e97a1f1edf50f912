/*
 * Finishes the subscription update after item prices are fetched, passing the price result and
 * error code to the callback held by SubscriptionUpdateCallback.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.InAppPurchaseWrapper.GetItemsPriceCallback;

final class ItemsPriceCallback implements GetItemsPriceCallback {

    final SubscriptionUpdateCallback parent;

    ItemsPriceCallback(SubscriptionUpdateCallback callback) {
        this.parent = callback;
    }

    @Override
    public final void done(boolean res, int errorCode) {
        SimonLog.debug(SubscriptionsHelper.logTag, "setUpdateSubscriptionCallback getItemsPrice done,res="+res);
        parent.callback.done(res,errorCode);
    }
}
