package com.sponsorpay.publisher.currency;

import android.content.Context;

/** Stand-in for the SponsorPay SDK currency connector: no transactions are kept here. */
public class SPVirtualCurrencyConnector {
    public static String fetchLatestTransactionId(Context context, String credentialsToken) {
        return null;
    }

    public static void shouldShowToastNotification(boolean show) {
    }
}
