/*
 * Records connectivity changes for the offline check: when the broadcast reports no connectivity
 * it stores the current time, and otherwise it stores 0, which
 * BadConnectionUtils.isUserDisconnectedLongTime treats as not disconnected.
 */
package com.callavex.piano.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.callavex.piano.SimonSettings;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Respond to the Connectivity Action
        if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
        	SimonSettings.getInstance().setLastConnectionDate(System.currentTimeMillis());
        } else {
            SimonSettings.getInstance().setLastConnectionDate(0);
        }
    }
}
