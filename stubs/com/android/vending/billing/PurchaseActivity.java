package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the Play store's purchase screen, opened by the buy intent of IInAppBillingService.
 * There is no store to pay in here: the screen closes as the user leaving it unpaid
 * (RESULT_CANCELED), unless the item is owned by then (only a test's own call to setPurchased does
 * that); then it returns the purchase as the store does (RESULT_OK, RESPONSE_CODE 0 and
 * INAPP_PURCHASE_DATA).
 */
public class PurchaseActivity extends Activity {
    static final String EXTRA_SKU = "sku";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String data = IInAppBillingService.purchaseData(getIntent().getStringExtra(EXTRA_SKU));
        if (data == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
                    .putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", ""));
        }
        finish();
    }
}
