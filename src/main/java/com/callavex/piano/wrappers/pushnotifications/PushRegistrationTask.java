/*
 * Runs off the main thread and, when the network is connected, subscribes the installation to push
 * channels named after the device's country, language and time zone, each one only if ParseHelper
 * accepts it, then saves the installation.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.content.Context;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.parse.ParseInstallation;
import com.parse.ParsePush;

final class PushRegistrationTask implements Runnable {
	
	final Context context;
	
	PushRegistrationTask(Context context) {
		this.context = context;
	}

    @Override
    public final void run() {
        if (SimonApplication.isNetworkConnected()) {
        	
        	String countryChannel = DeviceUtils.getCountryCode();
			if (ParseHelper.isPushChannelValid(countryChannel)) {
				ParsePush.subscribeInBackground(countryChannel);
			}

        	String languageChannel = DeviceUtils.getLanguage();
			if (ParseHelper.isPushChannelValid(languageChannel)) {
				ParsePush.subscribeInBackground(languageChannel); 
			}

        	// Slashes become underscores, so "Europe/Berlin" becomes "Europe_Berlin".
        	String timeZoneChannel = DeviceUtils.getTimeZone().replace("/", "_");
			if (ParseHelper.isPushChannelValid(timeZoneChannel)) {
				ParsePush.subscribeInBackground(timeZoneChannel);
			}

        }
        // Outside the connectivity check, so the installation is saved even when offline.
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }
}
