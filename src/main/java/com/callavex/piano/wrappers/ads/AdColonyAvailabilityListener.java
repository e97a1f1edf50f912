/*
 * Reports AdColony ad availability into the owning wrapper by logging each change with its zone id
 * and copying the availability flag onto the wrapper.
 */
package com.callavex.piano.wrappers.ads;

import com.callavex.piano.utils.SimonLog;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;

final class AdColonyAvailabilityListener implements AdColonyAdAvailabilityListener {

    AdColonyAvailabilityListener(AdColonyWrapper adColonyWrapper) {
        wrapper = adColonyWrapper;
    }

    @Override
    public final void onAdColonyAdAvailabilityChange(boolean available, String s) {
        SimonLog.debug(AdColonyWrapper.TAG, "available : " + available + " , zoneId : " + s);
        // Each callback overwrites this single flag, whatever zone it names.
        wrapper.zoneReady = available;
    }
    
    final AdColonyWrapper wrapper;
}
