package com.android.vending.billing;

import android.app.ActivityThread;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Play billing service (in-app billing API 3) that IabHelper binds. There is no
 * store here: it answers in this process, lists the app's VIP subscriptions with prices and owns
 * no purchase. A purchase flow opens the stand-in store screen, PurchaseActivity, which closes
 * unpaid. Only a test's own call to setPurchased makes it own a purchase.
 */
public class IInAppBillingService {
    private static final int RESULT_OK = 0;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final IInAppBillingService SERVICE = new IInAppBillingService();

    /** sku to its details: type, title, price. */
    private static final Map<String, String[]> ITEMS = new LinkedHashMap<String, String[]>();
    static {
        ITEMS.put("com.callavex.piano.subs.weekly", new String[] { "subs", "Weekly VIP", "$1.99" });
        ITEMS.put("com.callavex.piano.subs.monthly", new String[] { "subs", "Monthly VIP", "$4.99" });
        ITEMS.put("com.callavex.piano.subs.yearly", new String[] { "subs", "Yearly VIP", "$29.99" });
    }

    /** sku to the purchase data of an owned item. */
    private static final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
    private static int orderCount;

    /**
     * For tests only: the service owns a purchase of sku from now on, as if the user had paid in
     * the store screen; a store screen of sku opened after this returns the purchase.
     */
    public static synchronized void setPurchased(String sku) {
        orderCount++;
        try {
            owned.put(sku, new JSONObject()
                    .put("orderId", "standin.order." + orderCount)
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", "standin.token." + orderCount));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The purchase data of sku when it is owned, else null. */
    static synchronized String purchaseData(String sku) {
        JSONObject purchase = owned.get(sku);
        return purchase != null ? purchase.toString() : null;
    }

    /** For tests only: the service owns nothing again. */
    public static synchronized void clearPurchases() {
        owned.clear();
    }

    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<String>();
        for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            String[] item = ITEMS.get(sku);
            if (item != null && item[0].equals(type)) {
                try {
                    details.add(new JSONObject().put("productId", sku).put("type", item[0])
                            .put("title", item[1]).put("price", item[2]).toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<String>();
        ArrayList<String> signatures = new ArrayList<String>();
        for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
            String[] item = ITEMS.get(purchase.getKey());
            if (item != null && item[0].equals(type)) {
                data.add(purchase.getValue().toString());
                signatures.add("");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", RESULT_OK);
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return answer;
    }

    /** An item not owned is bought in the store screen that the answer's BUY_INTENT opens. */
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!ITEMS.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        } else if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        } else {
            Context context = ActivityThread.currentApplication();
            Intent store = new Intent(context, PurchaseActivity.class).putExtra(PurchaseActivity.EXTRA_SKU, sku);
            answer.putInt("RESPONSE_CODE", RESULT_OK);
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, store,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return answer;
    }

    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        for (Map.Entry<String, JSONObject> purchase : owned.entrySet()) {
            if (purchase.getValue().optString("purchaseToken").equals(purchaseToken)) {
                owned.remove(purchase.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }

    public static class Stub {
        /** Whatever was bound, the stand-in answers. */
        public static IInAppBillingService asInterface(IBinder binder) {
            return SERVICE;
        }
    }
}
