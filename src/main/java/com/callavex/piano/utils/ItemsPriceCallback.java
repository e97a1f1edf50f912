/*
 * Callback for the item-price request that forwards the ok flag and error code to the
 * purchase-init listener and records ok as the manager's purchaseInitialized flag.
 */
package com.callavex.piano.utils;

import com.callavex.piano.ui.fragments.PurchaseBaseFragment$PurchaseInitListener;

import com.callavex.piano.ui.fragments.PurchaseBaseFragment;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;

final class ItemsPriceCallback implements InAppPurchaseWrapper.GetItemsPriceCallback {

    final SubscriptionManager manager;
    final PurchaseBaseFragment$PurchaseInitListener listener;

    ItemsPriceCallback(SubscriptionManager manager, PurchaseBaseFragment$PurchaseInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void done(boolean ok, int error) {
        listener.purchaseInitDone(ok, error);
        // This is set after the listener call, so code running inside purchaseInitDone still sees
        // the previous purchaseInitialized value.
        manager.purchaseInitialized = ok;
    }
}
