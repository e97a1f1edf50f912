package com.callavex.piano.utils.iap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An item's store listing (sku, title, price) as the billing service reports it.
 */
public class SkuDetails {
    String mSku;
    String mPrice;
    String mTitle;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
        mTitle = o.optString("title");
    }

    public String getSku() { return mSku; }
    public String getPrice() { return mPrice; }
    public String getTitle() { return mTitle; }
}
