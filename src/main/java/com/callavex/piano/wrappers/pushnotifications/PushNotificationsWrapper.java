/*
 * Initializes the Parse SDK with the app's keys and starts push-channel registration on a new
 * plain thread; initialization must come first because registration calls Parse.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.content.Context;

import com.callavex.piano.SimonConstants;
import com.parse.Parse;

public class PushNotificationsWrapper {
	
	public static void initPushNotifications(Context context){
		
		Parse.initialize(
				context,
				SimonConstants.PARSE_APPLICATION_ID,
				SimonConstants.PARSE_CLIENT_ID);
	}
	
	public static void enablePushNotifications(Context context) {
		new Thread(new PushRegistrationTask(context)).start();
	}
}
