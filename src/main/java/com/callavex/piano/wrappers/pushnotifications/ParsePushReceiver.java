/*
 * Receiver for two custom push actions: it parses the JSON in the "com.parse.Data" extra into the
 * matching payload and hands it to NotificationsHelper. Play-song pushes are dropped unless
 * new-songs notifications are enabled, while grant-coins pushes are always handled.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;

public class ParsePushReceiver extends BroadcastReceiver {
	public static final String GRANT_COINS_NOTIFICATION_ACTION = "com.callavex.piano.PARSE_PUSH_GRANT_COINS";
	public static final String PLAY_SONG_NOTIFICATION_ACTION = "com.callavex.piano.PARSE_PUSH_PLAY_SONG";

	@Override
	public void onReceive(Context context, Intent intent) {

		SimonLog.debug("PUSH", "received");
		try {
			// A null action or missing extras throws here; the outer catch logs the failure
			// instead of letting the receiver crash. Any other action is ignored.
			switch (intent.getAction()) {
				case GRANT_COINS_NOTIFICATION_ACTION:
					GrantCoinsNotification grantCoinsNotification = NotificationsParser.parse(intent.getExtras()
									.getString("com.parse.Data"), GrantCoinsNotification.class);
					NotificationsHelper.createAndPushGrantCoinsNotification(context, grantCoinsNotification);
					break;

				case PLAY_SONG_NOTIFICATION_ACTION:
								if (SimonSettings.getInstance().isNotificationNewSongsEnabled()) {
									PlaySongNotification playSongNotification = NotificationsParser.parse(intent.getExtras()
													.getString("com.parse.Data"), PlaySongNotification.class);
									NotificationsHelper.createAndPushPlaySongNotification(context, playSongNotification);
								}
					break;
			}
		} catch (Throwable e) {
			SimonLog.error("PUSH", e.getMessage());
		}
	}
}
