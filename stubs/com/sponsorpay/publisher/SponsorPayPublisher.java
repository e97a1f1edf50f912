package com.sponsorpay.publisher;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sponsorpay.publisher.currency.SPCurrencyServerListener;
import com.sponsorpay.publisher.currency.SPCurrencyServerSuccesfulResponse;

import java.util.HashMap;

/**
 * Stand-in for the SponsorPay SDK publisher: the offer wall is SPOfferWallActivity, and the
 * currency server answers with the coins earned there since the last request.
 */
public class SponsorPayPublisher {
    static int unclaimedCoins;

    public static Intent getIntentForOfferWallActivity(String credentialsToken, Context context,
            boolean shouldStayOpen, String currencyName, HashMap<String, String> customParams) {
        return new Intent(context, SPOfferWallActivity.class);
    }

    public static void requestNewCoins(Context context, final SPCurrencyServerListener listener, String currencyName) {
        final int delta = unclaimedCoins;
        unclaimedCoins = 0;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSPCurrencyDeltaReceived(new SPCurrencyServerSuccesfulResponse(delta));
            }
        });
    }
}
