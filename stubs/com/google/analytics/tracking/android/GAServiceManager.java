package com.google.analytics.tracking.android;

/** Stand-in for the Google Analytics v3 dispatcher: hits are kept by Tracker, so nothing is sent. */
public class GAServiceManager {
    private static final GAServiceManager instance = new GAServiceManager();

    public static GAServiceManager getInstance() {
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
    }

    public void dispatchLocalHits() {
    }
}
