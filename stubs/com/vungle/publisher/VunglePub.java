package com.vungle.publisher;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Vungle SDK publisher: once initialised an ad is always playable, and playAd
 * plays it to completion at once, telling the registered listeners.
 */
public class VunglePub {
    private static final String TAG = "VunglePub";
    private static final int VIDEO_MILLIS = 15000;
    private static final VunglePub instance = new VunglePub();

    private boolean initialized;
    private EventListener[] listeners = new EventListener[0];

    public static VunglePub getInstance() {
        return instance;
    }

    public void init(Activity activity, String appId) {
        Log.d(TAG, "init " + appId);
        initialized = true;
    }

    public void setEventListeners(EventListener... eventListeners) {
        listeners = eventListeners;
        for (EventListener listener : listeners) {
            listener.onAdPlayableChanged(initialized);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public boolean isAdPlayable() {
        return initialized;
    }

    public void playAd() {
        Log.d(TAG, "playAd");
        for (EventListener listener : listeners) {
            if (!initialized) {
                listener.onAdUnavailable("not initialized");
                continue;
            }
            listener.onAdStart();
            listener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
            listener.onAdEnd(false);
        }
    }
}
