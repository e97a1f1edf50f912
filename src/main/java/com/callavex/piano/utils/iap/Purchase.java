/*
 * Parses one purchase data JSON string into order id, sku and token, keeping the raw string for
 * toString; the item type is supplied by the caller, not read from the JSON.
 */
package com.callavex.piano.utils.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An owned item as the billing service reports it, read from its purchase data JSON.
 */
public class Purchase {
    String mItemType;
    String mOrderId;
    String mSku;
    String mToken;
    String mOriginalJson;

    public Purchase(String itemType, String jsonPurchaseInfo) throws JSONException {
        mItemType = itemType;
        mOriginalJson = jsonPurchaseInfo;
        // A malformed string throws JSONException out of the constructor; a missing key gives
        // optString's empty string instead of null.
        JSONObject o = new JSONObject(mOriginalJson);
        mOrderId = o.optString("orderId");
        mSku = o.optString("productId");
        mToken = o.optString("purchaseToken");
    }

    public String getItemType() { return mItemType; }
    public String getOrderId() { return mOrderId; }
    /**
     * Inventory keys purchases by this value, so two purchases with one sku keep only the later
     * one.
     */
    public String getSku() { return mSku; }
    public String getToken() { return mToken; }

    @Override
    public String toString() { return "PurchaseInfo(type:" + mItemType + "):" + mOriginalJson; }
}
