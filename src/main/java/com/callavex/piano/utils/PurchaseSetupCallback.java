/*
 * Callback for the billing setup step. On success it continues with
 * SubscriptionManager.initPurchasesAfterSetup for the same manager and listener. On failure it
 * reports false and the error code straight to the listener, so the later init step is not started
 * from here.
 */
package com.callavex.piano.utils;

import com.callavex.piano.ui.fragments.PurchaseBaseFragment$PurchaseInitListener;

import com.callavex.piano.ui.fragments.PurchaseBaseFragment;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;

final class PurchaseSetupCallback implements InAppPurchaseWrapper.SetupCallback {

    final SubscriptionManager manager;
    final PurchaseBaseFragment$PurchaseInitListener listener;

    PurchaseSetupCallback(SubscriptionManager manager, PurchaseBaseFragment$PurchaseInitListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void done(boolean success, int error) {
        SimonLog.debug(SubscriptionManager.LOG_TAG, "<> initPurchases done, success = " + success + " ,response = " + error);
        if (success) {
            SubscriptionManager.initPurchasesAfterSetup(manager, listener);
        } else {
            listener.purchaseInitDone(false, error);
        }
    }
}
