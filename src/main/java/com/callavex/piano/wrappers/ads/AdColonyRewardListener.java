/*
 * Captures the AdColony reward callback by logging entry and exit and storing the reward object in
 * the owning wrapper as pendingReward.
 */
package com.callavex.piano.wrappers.ads;

import com.callavex.piano.utils.SimonLog;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

final class AdColonyRewardListener implements AdColonyV4VCListener {

    AdColonyRewardListener(AdColonyWrapper adColonyWrapper) {
        wrapper = adColonyWrapper;
    }

    @Override
    public final void onAdColonyV4VCReward(AdColonyV4VCReward adColonyV4VCReward) {

        SimonLog.debug(AdColonyWrapper.TAG, ">> onAdColonyV4VCReward");

        // A newer reward replaces any reward still stored here, so only the latest one is kept.
        wrapper.pendingReward = adColonyV4VCReward;

        SimonLog.debug(AdColonyWrapper.TAG, "<< onAdColonyV4VCReward");
    }

    final AdColonyWrapper wrapper;
}
