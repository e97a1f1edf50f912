package com.sponsorpay.publisher;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the SponsorPay SDK offer wall activity: one offer is completed at once, earning
 * OFFER_COINS on the currency server, and the wall closes with RESULT_OK.
 */
public class SPOfferWallActivity extends Activity {
    public static final int OFFER_COINS = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("SponsorPay", "offer completed: " + OFFER_COINS + " coins");
        SponsorPayPublisher.unclaimedCoins += OFFER_COINS;
        setResult(RESULT_OK);
        finish();
    }
}
