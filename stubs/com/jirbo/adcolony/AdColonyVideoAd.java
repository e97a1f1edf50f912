package com.jirbo.adcolony;

import android.content.Intent;
import android.util.Log;

/** Stand-in for an AdColony video ad in one zone: shown in AdColonyFullscreen over the host. */
public class AdColonyVideoAd {
    private final String zoneId;

    public AdColonyVideoAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public int getAvailableViews() {
        return AdColony.zones.contains(zoneId) ? 1 : 0;
    }

    public void show() {
        Log.d(AdColony.TAG, "show " + zoneId);
        AdColony.activity.startActivity(new Intent(AdColony.activity, AdColonyFullscreen.class));
    }
}
