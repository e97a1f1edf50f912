/*
 * Wraps IabHelper in a process-wide singleton that holds two pieces of shared state, helper and
 * ready. setup must succeed before getSubscription, getItemsPrice or buySubscription, since those
 * use helper directly. Each call forwards the IabResult's success flag and response code to its
 * own callback interface; getItemsPrice also writes store prices and titles onto the caller's
 * items and stores them in SimonSettings. A failed setup or dispose clears both fields, so the
 * next setup builds a fresh helper, and a purchase result arrives only once the host activity
 * passes its onActivityResult here.
 */
package com.callavex.piano.wrappers;

import android.app.Activity;
import android.content.Intent;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.iap.IabHelper;
import com.callavex.piano.utils.iap.IabResult;
import com.callavex.piano.utils.iap.Inventory;
import com.callavex.piano.utils.iap.Purchase;
import com.callavex.piano.utils.iap.SkuDetails;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's one entry to in-app billing: sets IabHelper up once, reads the active subscription
 * and the items' prices, and buys subscriptions. Every answer reaches its callback on the main
 * thread with the billing response code.
 */
public class InAppPurchaseWrapper {
    /**
     * Given to launchPurchaseFlow; the activity result carrying it must reach onActivityResult
     * below.
     */
    public static final int PURCHASE_REQUEST_CODE = 10001;

    /**
     * Created lazily by getInstance, which is synchronized so two threads cannot build two
     * instances.
     */
    private static InAppPurchaseWrapper instance;
    private IabHelper helper;
    /**
     * True only between a successful setup and the next dispose.
     */
    private boolean ready;

    public static synchronized InAppPurchaseWrapper getInstance() {
        if (instance == null) {
            instance = new InAppPurchaseWrapper();
        }
        return instance;
    }

    /**
     * Binds the billing service unless it is bound already.
     */
    public void setup(final SetupCallback callback) {
        // Once set up, later calls answer at once with the OK code and keep the existing helper.
        if (ready) {
            callback.done(true, IabHelper.BILLING_RESPONSE_RESULT_OK);
            return;
        }
        helper = new IabHelper(SimonApplication.getInstance());
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // On failure the helper is disposed and nulled, so ready stays false and the next
                // setup starts over.
                ready = result.isSuccess();
                if (!ready) {
                    dispose();
                }
                callback.done(result.isSuccess(), result.getResponse());
            }
        });
    }

    /**
     * Reports the subscription the user owns, or null when there is none.
     */
    public void getSubscription(final GetItemCallback callback) {
        // The first argument is false here and true in getItemsPrice, which needs sku listings;
        // here only owned purchases are read, with no sku list.
        helper.queryInventoryAsync(false, null, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                Purchase subscription = null;
                if (result.isSuccess()) {
                    // If several subscriptions are owned, the last in the map's iteration order
                    // wins, and Inventory's HashMap gives no set order; on failure subscription
                    // stays null.
                    for (Purchase purchase : inv.getAllPurchases()) {
                        if (IabHelper.ITEM_TYPE_SUBS.equals(purchase.getItemType())) {
                            subscription = purchase;
                        }
                    }
                }
                callback.done(result.isSuccess(), subscription, result.getResponse());
            }
        });
    }

    /**
     * Fills in each item's store price and title and saves the items in the settings.
     */
    public void getItemsPrice(final List<PurchaseItemWrapper> items, final GetItemsPriceCallback callback) {
        List<String> skus = new ArrayList<String>();
        for (PurchaseItemWrapper item : items) {
            skus.add(item.getId());
        }
        helper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                if (result.isSuccess()) {
                    for (PurchaseItemWrapper item : items) {
                        SkuDetails details = inv.getSkuDetails(item.getId());
                        // A sku the store did not return keeps its earlier price and title, yet
                        // the whole list is still saved.
                        if (details != null) {
                            item.setPrice(details.getPrice());
                            item.setTitle(details.getTitle());
                        }
                    }
                    // Saved only on success; on failure the items are left as they were and
                    // nothing is stored.
                    SimonSettings.getInstance().setPurchaseItems(items);
                }
                callback.done(result.isSuccess(), result.getResponse());
            }
        });
    }

    /**
     * Starts the purchase flow of the subscription sku; its result comes back through
     * onActivityResult under PURCHASE_REQUEST_CODE.
     */
    public void buySubscription(Activity activity, String sku, final BuyItemCallback callback) {
        // The purchase is launched as a subscription whatever sku is passed.
        helper.launchPurchaseFlow(activity, sku, IabHelper.ITEM_TYPE_SUBS, PURCHASE_REQUEST_CODE,
                new IabHelper.OnIabPurchaseFinishedListener() {
                    @Override
                    public void onIabPurchaseFinished(IabResult result, Purchase info) {
                        callback.done(result.isSuccess(), info, result.getResponse());
                    }
                }, "");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before setup or after dispose there is no helper and the result is dropped.
        if (helper != null) {
            helper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * A second call finds helper null and only resets ready.
     */
    public void dispose() {
        if (helper != null) {
            helper.dispose();
            helper = null;
        }
        ready = false;
    }

    /**
     * success mirrors IabResult.isSuccess and responseCode its getResponse.
     */
    public interface SetupCallback {
        void done(boolean success, int responseCode);
    }

    /**
     * item is null on failure or when no subscription is owned.
     */
    public interface GetItemCallback {
        void done(boolean success, Purchase item, int responseCode);
    }

    public interface GetItemsPriceCallback {
        void done(boolean success, int responseCode);
    }

    /**
     * purchase is the Purchase IabHelper passes with the result; success and responseCode mean the
     * same as in SetupCallback.
     */
    public interface BuyItemCallback {
        void done(boolean success, Purchase purchase, int responseCode);
    }
}
