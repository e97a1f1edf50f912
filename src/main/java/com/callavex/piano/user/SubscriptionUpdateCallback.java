/*
 * Handles the current subscription returned by the billing wrapper. On success it records in
 * settings and on the current Parse user whether a subscription exists, and clears the
 * subscription type when none does. It then either fetches item prices or reports success at once.
 * On failure it reports false and disposes the wrapper.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.iap.Purchase;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;
import com.callavex.piano.wrappers.InAppPurchaseWrapper.GetItemCallback;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;

final class SubscriptionUpdateCallback implements GetItemCallback {
    final SubscriptionsHelperBase$UpdateSubscriptionCallback callback;
    final InAppPurchaseWrapper wrapper;

    SubscriptionUpdateCallback(SubscriptionsHelperBase$UpdateSubscriptionCallback monthlyCallback, InAppPurchaseWrapper helper) {
        this.callback = monthlyCallback;
        this.wrapper = helper;
    }

    @Override
    public final void done(boolean res, Purchase item, int errorCode) {
        if (res) {
            // A null item with res true means the query worked and the user has no subscription.
            boolean subscriptionExist = (item != null);
            SimonSettings.getInstance().setSubscriptionExist(subscriptionExist);
            if (item != null){
                SimonSettings.getInstance().setCurrentSubscriptionItem(item.getSku());
            }
            // The flag is only put on the user object here; saving it is left to whatever saves
            // the user later.
            SimonUser.getCurrentUser().put("pianoSubscriptionActive", subscriptionExist);

            if(!subscriptionExist){
                SimonSettings.getInstance().setCurrentSubscriptionType("");
            }

            PurchaseItemWrapper wrap = SimonSettings.getInstance().getMonthSubscriptionItem();

            // Example: the monthly item exists with a null price, so getItemsPrice runs and
            // ItemsPriceCallback reports done later. If the item is null or already priced,
            // done(true) is reported right away.
            if(wrap != null && wrap.getPrice() == null){
                SimonLog.debug(SubscriptionsHelper.logTag, "setUpdateSubscriptionCallback getItemsPrice");
                InAppPurchaseWrapper.getInstance().getItemsPrice(
                        SimonSettings.getInstance().getPurchaseItems(), new ItemsPriceCallback(this));
            } else {
                callback.done(true, errorCode);
            }
        } else {
            SimonLog.error(SubscriptionsHelper.logTag, "Get Subscription failed");
            callback.done(false, errorCode);
            // The wrapper is disposed only on this failure path; after success it stays available
            // for the price fetch.
            wrapper.dispose();
        }
    }
}
