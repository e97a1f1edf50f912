/*
 * Adapts the Vungle SDK to AdProvider through one shared instance. init starts the SDK only when
 * Google Play services reports SUCCESS, and registers an event listener bound to this wrapper.
 * show plays an ad, and isAvailable asks the SDK whether one is playable. Completion reaches the
 * listener through notifyCompletion.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

import com.callavex.piano.ui.uiutils.UiUtils;
import com.callavex.piano.utils.SimonLog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.vungle.publisher.VunglePub;

public class VungleWrapper extends BaseAdProvider {
    protected static final String TAG = VungleWrapper.class.getSimpleName();
    private static VungleWrapper instance;

    private VungleWrapper() {
    }

    static VungleWrapper getInstance() {
        if (instance == null) {
            instance = new VungleWrapper();
        }
        return instance;
    }

    // Delivers the ad result to the listener on the UI thread.
    void notifyCompletion(boolean isSuccessful) {
        // The runnable is posted only when a listener is set; otherwise the result is dropped.
        if (onAdCompletedListener != null) {
            UiUtils.executeInUi(new VungleCompletionRunnable(this, isSuccessful));
        }
    }

    @Override
    public void init(Activity hostActivity) {
        // Without Play services the SDK is not initialised at all.
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(hostActivity.getApplicationContext()) == ConnectionResult.SUCCESS) {
            VunglePub direct = VunglePub.getInstance();
            direct.init(hostActivity, "YOUR_VUNGLE_APP_ID");
            direct.setEventListeners(new VungleEventListener(this));
        }
    }

    @Override
    public void onResume(Activity hostActivity) {
        VunglePub.getInstance().onResume();
    }

    @Override
    public void onPause(Activity hostActivity) {
        VunglePub.getInstance().onPause();
    }

    @Override
    public boolean show(Activity hostActivity) {
        // Returns true whatever playAd does; isAvailable is the check for a playable ad.
        VunglePub.getInstance().playAd();
        return true;
    }

    @Override
    public boolean isAvailable() {
        boolean isAvailable = VunglePub.getInstance().isAdPlayable();
        SimonLog.debug(TAG, "isAvailable:" + (isAvailable));
        return isAvailable;
    }


}
