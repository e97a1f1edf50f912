package com.sponsorpay;

import android.app.Activity;
import android.util.Log;

import com.sponsorpay.credentials.SPCredentials;

/** Stand-in for the SponsorPay SDK entry point: start keeps the credentials for later calls. */
public class SponsorPay {
    private static SPCredentials currentCredentials;

    public static void start(String appId, String userId, String securityToken, Activity activity) {
        Log.d("SponsorPay", "start " + appId);
        currentCredentials = new SPCredentials(appId, userId);
    }

    public static SPCredentials getCurrentCredentials() {
        return currentCredentials;
    }
}
