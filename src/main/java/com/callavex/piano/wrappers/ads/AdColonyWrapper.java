/*
 * Adapts the AdColony SDK to the AdProvider contract through one shared instance. init configures
 * the SDK and registers availability and reward listeners, and onPause and onResume pass the
 * lifecycle on to the SDK. isAvailable combines a ready flag with the zone status and the
 * remaining views, and show plays a video in the zone. A reward stored in pendingReward goes to
 * the listener from BaseAdProvider on the next onResume. The constructor is private, so every
 * decorator chain built for ADCOLONY shares this instance's listener and state.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.callavex.piano.utils.SimonLog;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AdColonyWrapper extends BaseAdProvider {
	public static final String TAG = AdColonyWrapper.class.getSimpleName();

    /**
     * Reward waiting for delivery; onResume passes it to checkEarnedCoins and then clears it, so
     * it is delivered once.
     */
    AdColonyV4VCReward pendingReward;
    private AdColonyV4VCListener v4vcListener = new AdColonyRewardListener(this);
    private AdColonyAdAvailabilityListener availabilityListener = new AdColonyAvailabilityListener(this);
	/**
	 * Must be true for isAvailable to report an ad, whatever the zone status says.
	 */
	boolean zoneReady;
    private static AdColonyWrapper instance;

    private AdColonyWrapper(){}

    /**
     * Creates the instance lazily on the first call and returns the same one afterwards; there is
     * no locking.
     */
    static AdColonyWrapper getInstance(){
        if (instance == null){
            instance = new AdColonyWrapper();
        }
        return instance;
    }

	@Override
	public void init(Activity hostActivity) {
        SimonLog.debug(TAG, ">> start");

		String version = null;
		// If the package lookup fails, version stays null and the options string becomes
		// "version:null,store:google".
		try {
			version = hostActivity.getPackageManager().getPackageInfo(hostActivity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			SimonLog.error(TAG, e.getMessage());		
		}

		final String client_options = "version:" + version + ",store:google";
		AdColony.configure(hostActivity, client_options,
		/** Replace with your AdColony App ID **/
		"YOUR_ADCOLONY_APP_ID",
		/** Replace with your AdColony Zone ID(s) **/
		"YOUR_ADCOLONY_ZONE_ID");

        SimonLog.debug(TAG, "<> start, clientOptions = " + client_options);

        AdColony.addAdAvailabilityListener(availabilityListener);
        AdColony.addV4VCListener(v4vcListener);
        SimonLog.debug(TAG, "<< start");
	}

	@Override
	public void onPause(Activity host) {
		SimonLog.debug(TAG,">> pause");
		/** Pause AdColony **/
		AdColony.pause();
		SimonLog.debug(TAG,"<< pause");
	}

	@Override
	public void onResume(Activity host) {
		SimonLog.debug(TAG,">> resume");
		/** Resume AdColony **/
		AdColony.resume(host);

        // The reward is handled only after the SDK is resumed, and clearing it afterwards stops a
        // second onResume from reporting it again.
        if(pendingReward != null) {
            checkEarnedCoins(pendingReward);
            pendingReward = null;
        }

        SimonLog.debug(TAG, "<< resume");
	}

	@Override
	public boolean show(Activity host) {
		SimonLog.debug(TAG,">> show");

		// A fresh ad object is built for the zone on every call, and the method returns true even
		// when no views remain; isAvailable is the only check.
		AdColonyVideoAd adColonyVideoAd = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID");
		SimonLog.debug(TAG,"<> show, available views = "+ adColonyVideoAd.getAvailableViews());


        adColonyVideoAd.show();

        SimonLog.debug(TAG,"<< show");
		return true;
	}

	@Override
	public boolean isAvailable() {
		String zone_status = AdColony.statusForZone("YOUR_ADCOLONY_ZONE_ID");
		AdColonyVideoAd videoAd = new AdColonyVideoAd("YOUR_ADCOLONY_ZONE_ID");

		// Example: zoneReady is true and the status is "ACTIVE", but 0 views are available, which
		// gives false. A null status short-circuits before equalsIgnoreCase is called.
		boolean isAvailable = zoneReady && (zone_status != null) && zone_status.equalsIgnoreCase("active") && (videoAd.getAvailableViews() > 0);
		SimonLog.debug(TAG,">> isAvailable "+ (isAvailable) + ", zoneStatus =  "+ zone_status + ", remaining videos:"+videoAd.getAvailableViews());
		return isAvailable;
	}

    /**
     * A successful reward reports its amount, and a failed or null reward reports (false, 0). With
     * no listener set nothing is reported, and because onResume clears pendingReward anyway, that
     * reward is dropped. The return value is always true.
     */
    private  boolean checkEarnedCoins(AdColonyV4VCReward reward)
    {
        SimonLog.debug(TAG, ">> checkEarnedCoins");

        if(onAdCompletedListener == null){
            SimonLog.error(TAG,"<> checkEarnedCoins - callback == NULL");
        }
        else {
            if (reward != null) {
                if (reward.success()) {
                    SimonLog.debug(TAG, "rewarded successfully : " + reward.amount());
                    onAdCompletedListener.onAdCompleted(true, reward.amount());
                } else {
                    SimonLog.debug(TAG, "reward failed ");
                    onAdCompletedListener.onAdCompleted(false, 0);
                }
            } else {
                SimonLog.debug(TAG, "reward == null");
                onAdCompletedListener.onAdCompleted(false, 0);
            }
        }

        SimonLog.debug(TAG, "<< checkEarnedCoins");
        return true;
    }

}
