/*
 * startSetup binds the service, but mService is set only in onServiceConnected, so the other calls
 * need setup to have connected first. A purchase spans launchPurchaseFlow and
 * handleActivityResult, which are linked by mRequestCode, mPurchaseListener and
 * mPurchasingItemType. flagStartAsync throws when an operation starts while another is flagged,
 * and flagEndAsync clears the flag. dispose unbinds, and after it late connections and late
 * purchase results are ignored.
 */
package com.callavex.piano.utils.iap;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;
import com.callavex.piano.utils.SimonLog;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Talks to the Play billing service (in-app billing API 3): binds it, reads the owned purchases
 * and the listings of items, launches a purchase flow and reads its result, consumes, and
 * unbinds. Asynchronous operations run one at a time and report on the main thread. Purchase
 * signatures are not checked: the service's answer is taken as it is.
 */
public class IabHelper implements ServiceConnection {
    /**
     * Response codes of the billing service that this class checks by value.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

    /**
     * Codes this helper reports for failures of its own; they are negative.
     */
    public static final int IABHELPER_BAD_RESPONSE = -1002;
    public static final int IABHELPER_SEND_INTENT_FAILED = -1004;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final int IABHELPER_UNKNOWN_PURCHASE_RESPONSE = -1006;

    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";

    static final String TAG = "IabHelper";
    /**
     * Passed with every call to the service.
     */
    static final int API_VERSION = 3;

    Context mContext;
    IInAppBillingService mService;
    /**
     * True only between a successful bindService and dispose, so unbindService runs at most once.
     */
    boolean mBound;
    boolean mDisposed;
    /**
     * Guard of flagStartAsync; set during a purchase flow or an inventory query until
     * flagEndAsync.
     */
    boolean mAsyncInProgress;
    /**
     * Used only in the message thrown when a second operation starts.
     */
    String mAsyncOperation;
    OnIabSetupFinishedListener mSetupListener;

    /**
     * State of the purchase flow in progress. launchPurchaseFlow sets it and handleActivityResult
     * reads it once.
     */
    int mRequestCode;
    String mPurchasingItemType;
    OnIabPurchaseFinishedListener mPurchaseListener;

    public IabHelper(Context ctx) {
        // Keeps the application context rather than ctx itself, so this object holds no activity.
        mContext = ctx.getApplicationContext();
    }

    /**
     * Binds the billing service; the listener hears on the main thread whether billing can be
     * used (3 when there is no service).
     */
    public void startSetup(OnIabSetupFinishedListener listener) {
        // Stored for onServiceConnected, which reports the final setup result.
        mSetupListener = listener;
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // bindService returns false when nothing matched; then no connection arrives, so the
        // failure is reported here straight away.
        mBound = mContext.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
        if (!mBound) {
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
                    "Billing service unavailable on device."));
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // A connection that lands after dispose is dropped, so the listener of a closed helper is
        // not called.
        if (mDisposed) return;
        mService = IInAppBillingService.Stub.asInterface(service);
        // Setup succeeds only when subscriptions are supported, because the check names
        // ITEM_TYPE_SUBS; any other code goes to the listener as the result.
        int response = mService.isBillingSupported(API_VERSION, mContext.getPackageName(), ITEM_TYPE_SUBS);
        mSetupListener.onIabSetupFinished(new IabResult(response,
                response == BILLING_RESPONSE_RESULT_OK ? "Setup successful." : "Subscriptions not available."));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // mService stays null until the next onServiceConnected.
        mService = null;
    }

    public void dispose() {
        // Set first, so a connection that arrives later is ignored.
        mDisposed = true;
        if (mBound) {
            mContext.unbindService(this);
            mBound = false;
        }
        mService = null;
        // With the listener gone, a later handleActivityResult returns false.
        mPurchaseListener = null;
    }

    /**
     * Starts buying sku. The listener hears the outcome from handleActivityResult once the store's
     * screen returns, or at once when the service refuses; a cancel is reported as -1005.
     */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
            OnIabPurchaseFinishedListener listener, String extraData) {
        // Throws IllegalStateException if another operation is flagged. The flag stays set until
        // handleActivityResult, or until one of the failures below clears it.
        flagStartAsync("launchPurchaseFlow");
        Bundle buyIntentBundle = mService.getBuyIntent(API_VERSION, mContext.getPackageName(), sku, itemType, extraData);
        int response = buyIntentBundle.getInt("RESPONSE_CODE");
        if (response != BILLING_RESPONSE_RESULT_OK) {
            SimonLog.warning(TAG, "Unable to buy item " + sku + ", response " + response);
            flagEndAsync();
            if (response == BILLING_RESPONSE_RESULT_USER_CANCELED) {
                // A cancel refused by the service is reported with the helper's own cancel code,
                // the same as a cancel on the store's screen.
                response = IABHELPER_USER_CANCELLED;
            }
            listener.onIabPurchaseFinished(new IabResult(response, "Unable to buy item"), null);
            return;
        }
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        // Kept for handleActivityResult, which matches requestCode and tags the purchase with
        // itemType.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        mPurchasingItemType = itemType;
        try {
            // The store's screen returns through the activity's onActivityResult, whose arguments
            // reach handleActivityResult.
            act.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            flagEndAsync();
            // Cleared so that a stray result for this request code is not taken as this purchase.
            mPurchaseListener = null;
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_SEND_INTENT_FAILED, "Failed to send intent."), null);
        }
    }

    /**
     * Reads the result of the store's purchase screen. Returns false when the result belongs to
     * another request.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Matches only while a flow is waiting. A second call for the same result returns false,
        // because the listener is cleared below.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        mPurchaseListener = null;
        // The guard ends before reporting, so the listener can start another operation.
        flagEndAsync();

        // A missing RESPONSE_CODE extra counts as 0. Example: RESULT_OK with RESPONSE_CODE 7, or
        // with null data, falls to the last branch and is reported as -1006.
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK) == BILLING_RESPONSE_RESULT_OK) {
            try {
                // A JSONException while parsing the purchase data becomes -1002 with no purchase.
                Purchase purchase = new Purchase(mPurchasingItemType, data.getStringExtra("INAPP_PURCHASE_DATA"));
                listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
            } catch (JSONException e) {
                listener.onIabPurchaseFinished(new IabResult(IABHELPER_BAD_RESPONSE, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(IABHELPER_UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * Reads the owned purchases of both item types and, when querySkuDetails is set, the listings
     * of moreSkus. Blocks: call it off the main thread.
     */
    public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        Inventory inv = new Inventory();
        try {
            // Queries in-app items first, then subscriptions. Any non-OK code throws, and whatever
            // was read before it is dropped.
            for (String itemType : new String[] { ITEM_TYPE_INAPP, ITEM_TYPE_SUBS }) {
                Bundle owned = mService.getPurchases(API_VERSION, mContext.getPackageName(), itemType, null);
                int response = owned.getInt("RESPONSE_CODE");
                if (response != BILLING_RESPONSE_RESULT_OK) {
                    throw new IabException(response, "Error refreshing inventory (querying owned items).");
                }
                for (String data : owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST")) {
                    inv.addPurchase(new Purchase(itemType, data));
                }
                // The same moreSkus are looked up under each item type, so each sku is found under
                // the type it belongs to.
                if (querySkuDetails && moreSkus != null) {
                    Bundle query = new Bundle();
                    // Copied into an ArrayList because putStringArrayList accepts only that type.
                    query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(moreSkus));
                    Bundle details = mService.getSkuDetails(API_VERSION, mContext.getPackageName(), itemType, query);
                    response = details.getInt("RESPONSE_CODE");
                    if (response != BILLING_RESPONSE_RESULT_OK) {
                        throw new IabException(response, "Error refreshing inventory (querying prices of items).");
                    }
                    for (String json : details.getStringArrayList("DETAILS_LIST")) {
                        inv.addSkuDetails(new SkuDetails(json));
                    }
                }
            }
        } catch (JSONException e) {
            // A malformed purchase or listing string fails the whole query as -1002, and the JSON
            // error is kept as the cause.
            throw new IabException(IABHELPER_BAD_RESPONSE, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inv;
    }

    /** Runs queryInventory on a worker thread; the listener hears on the main thread. */
    public void queryInventoryAsync(boolean querySkuDetails, List<String> moreSkus, QueryInventoryFinishedListener listener) {
        // Flagged on the calling thread before the worker starts, so a second call throws at once.
        flagStartAsync("refresh inventory");
        // The runnable gets a Handler on the main looper for its reporting.
        new Thread(new InventoryQueryRunnable(this, querySkuDetails, moreSkus, listener,
                new Handler(Looper.getMainLooper()))).start();
    }

    void consume(Purchase purchase) throws IabException {
        // A synchronous call to the service by the purchase's token. Any non-OK code throws,
        // naming the sku.
        int response = mService.consumePurchase(API_VERSION, mContext.getPackageName(), purchase.getToken());
        if (response != BILLING_RESPONSE_RESULT_OK) {
            throw new IabException(response, "Error consuming sku " + purchase.getSku());
        }
    }

    void flagStartAsync(String operation) {
        // A start while the flag is set throws, naming both the running operation and the new one.
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
    }

    void flagEndAsync() {
        // Clears the guard. It is called on every path of the purchase flow shown here that ends
        // the flow.
        mAsyncOperation = "";
        mAsyncInProgress = false;
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(List<Purchase> purchases, List<IabResult> results);
    }
}
