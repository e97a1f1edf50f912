package com.crashlytics.android;

import android.util.Log;

/** Stand-in for the Crashlytics kit: crash-report notes and exceptions go to the log only. */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, "logException", throwable);
    }
}
