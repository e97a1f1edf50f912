package com.callavex.piano;

import com.android.vending.billing.IInAppBillingService;
import com.callavex.piano.utils.billing.InAppPurchaseState;
import com.google.analytics.tracking.android.Tracker;
import com.parse.ParseReset;
import com.sponsorpay.publisher.SponsorPayPublisher;

import org.robolectric.util.ReflectionHelpers;

import java.util.TimeZone;

import parseserver.ParseServer;
import webservices.WebServices;

/** The server stand-ins that PianoTestRunner started, and the reset after each test. */
public final class Host {

    public static final ParseServer SERVER = PianoTestRunner.SERVER;
    public static final WebServices WEB = PianoTestRunner.WEB;

    private Host() {
    }

    /**
     * Called after each test: the Parse SDK's background work ends first (left running, it would
     * save this test's user into the next test's app), the app's billing connection closes, and
     * the world outside the app starts anew: the servers' data, the SDK's static state, the
     * store's purchases, the offer wall's coins, the analytics hits, the time zone. (The app's own
     * statics start anew with each test's application: HostApplication.)
     */
    public static void reset() throws InterruptedException {
        App.until(ParseReset::idle, 5000);
        InAppPurchaseState.getInstance().dispose();
        SERVER.reset();
        WEB.reset();
        ParseReset.reset();
        IInAppBillingService.clearPurchases();
        ReflectionHelpers.setStaticField(SponsorPayPublisher.class, "unclaimedCoins", 0);
        Tracker.HITS.clear();
        TimeZone.setDefault(PianoTestRunner.ZONE);
    }
}
