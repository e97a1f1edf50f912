package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the AdColony SDK's full-screen ad activity: the ad "plays" to completion at once,
 * the reward listeners get a successful reward, and the activity closes, resuming the host.
 */
public class AdColonyFullscreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(AdColony.TAG, "ad played to completion");
        for (AdColonyV4VCListener listener : AdColony.rewardListeners) {
            listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, AdColony.REWARD_AMOUNT));
        }
        finish();
    }
}
