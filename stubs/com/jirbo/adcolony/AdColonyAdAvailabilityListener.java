package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK availability listener: told when a zone's ad readiness changes. */
public interface AdColonyAdAvailabilityListener {
    void onAdColonyAdAvailabilityChange(boolean available, String zoneId);
}
