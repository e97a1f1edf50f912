/*
 * Ads start from the activity last given to configure or resume.
 */
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AdColony SDK entry point. Every configured zone is "active" with ads ready;
 * a shown ad plays to completion in AdColonyFullscreen and earns REWARD_AMOUNT coins.
 */
public class AdColony {
    static final String TAG = "AdColony";
    public static final int REWARD_AMOUNT = 10;

    static Activity activity;
    static final List<String> zones = new ArrayList<String>();
    static final List<AdColonyV4VCListener> rewardListeners = new ArrayList<AdColonyV4VCListener>();

    public static void configure(Activity hostActivity, String clientOptions, String appId, String... zoneIds) {
        Log.d(TAG, "configure " + appId + " " + clientOptions);
        activity = hostActivity;
        for (String zoneId : zoneIds) {
            if (!zones.contains(zoneId)) {
                zones.add(zoneId);
            }
        }
    }

    /**
     * Each zone already configured is reported available at once, inside this call, and zones
     * configured later never reach this listener.
     */
    public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        for (String zoneId : zones) {
            listener.onAdColonyAdAvailabilityChange(true, zoneId);
        }
    }

    public static void addV4VCListener(AdColonyV4VCListener listener) {
        if (!rewardListeners.contains(listener)) {
            rewardListeners.add(listener);
        }
    }

    public static void pause() {
    }

    public static void resume(Activity hostActivity) {
        activity = hostActivity;
    }

    public static String statusForZone(String zoneId) {
        return zones.contains(zoneId) ? "active" : "unknown";
    }
}
