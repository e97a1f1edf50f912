/*
 * Builds and posts the app's system notifications, and keeps the new-songs notification preference
 * in step between the local settings and the Parse user record. The grant-coins notification is
 * composed right away, with a custom expanded layout whose button and body tap open MainActivity
 * carrying the coin amount. The play-song notification is handed to an asynchronous task. Both
 * kinds use the API-guarded priority and expanded-view helpers and are posted under a fixed id per
 * kind, so a new one replaces the one still showing.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class NotificationsHelper {
	public static final String TAG = NotificationsHelper.class.getSimpleName();

	public static final String NEW_SONGS_NOTIFICATION_KEY = "newSongsNotification";
	public static final String SHARED_SONGS_NOTIFICATION_KEY = "sharedSongsNotification";
	public static final String SENT_SHARE_NOTIFICATIONS_KEY = "sentShareNotifications";
	public static final String NOTIFICATION_ACTION_INTENT = "notification_action_intnet";
	public static final String EXTRA_NOTIFICATION_SONG_UID = "EXTRA_NOTIFICATION_SONG_UID";

	public static final int GRANT_COINS_NOTIFICATION_ID = 1014;
	public static final int PLAY_SONG_NOTIFICATION_ID = 1015;

	public static final String EXTRA_NOTIFICATION = "extra_notification";
	public static final String EXTRA_NOTIFICATION_GRANT_COINS = "extra_notification_grant_coins";

	/**
	 * A null payload, which is what NotificationsParser returns for bad JSON, is ignored; any
	 * exception while building or posting is logged and swallowed.
	 */
	public static void createAndPushGrantCoinsNotification(
					Context context, GrantCoinsNotification notification) {
		if (notification != null) {
			try {

				NotificationCompat.Builder builder = new NotificationCompat.Builder(
								context)
								.setSmallIcon(R.drawable.notification_icon)
								.setStyle(
												new NotificationCompat.BigPictureStyle())
								.setAutoCancel(true);

				// This placeholder text and title are overwritten further down with the coin
				// message and coin title before build.
				builder.setContentText("text");
				builder.setContentTitle(context.getString(R.string.app_name));

				setHighPriority(builder);

				RemoteViews views = new RemoteViews(
								context.getPackageName(),
								R.layout.grant_coins_notification);

				String coinsMessage = context.getString(
								R.string.notification_coins_message,
								notification.getCoinsAmount());

				views.setCharSequence(
								R.id.grant_coins_message,
								"setText",
								coinsMessage);

				views.setCharSequence(
								R.id.get_coins_button,
								"setText",
								context.getString(
												R.string.notification_coins_button_title,
												notification.getCoinsAmount()));


				// The count is shown with a sign, so 25 is displayed as "+25".
				views.setCharSequence(
								R.id.coin_image,
								"setText",
								"+"+String.valueOf(notification.getCoinsAmount()));

				builder.setContentText(coinsMessage);
				builder.setContentTitle(context
								.getString(R.string.notification_coins_title));

				Intent notificationIntent = new Intent(context,
								MainActivity.class);
				notificationIntent.putExtra(EXTRA_NOTIFICATION_GRANT_COINS,
								notification.getCoinsAmount());

				// Adding MainActivity's declared parent stack before the intent gives the opened
				// screen a synthesized back stack.
				TaskStackBuilder stackBuilder = TaskStackBuilder
								.create(context);
				stackBuilder.addParentStack(MainActivity.class);
				stackBuilder.addNextIntent(notificationIntent);

				// Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces
				// its extras, so the most recent coin amount is the one delivered.
				PendingIntent resultPendingIntent = stackBuilder
								.getPendingIntent(0,
												PendingIntent.FLAG_UPDATE_CURRENT);
				builder.setContentIntent(resultPendingIntent);
				builder.setAutoCancel(true);

				views.setOnClickPendingIntent(
								R.id.get_coins_button,
								resultPendingIntent);

				// The expanded view, flags, defaults and content intent are applied to the built
				// Notification because the RemoteViews is attached only after build; defaults is
				// assigned, replacing any earlier value.
				Notification notif = builder.build();
				setBigContentView(notif, views);
				notif.flags |= Notification.FLAG_AUTO_CANCEL;
				notif.defaults = Notification.DEFAULT_LIGHTS
								| Notification.DEFAULT_SOUND;
				notif.contentIntent = resultPendingIntent;

				NotificationManager mNotifyMgr = (NotificationManager) context
								.getSystemService(Context.NOTIFICATION_SERVICE);
				mNotifyMgr.notify(
								GRANT_COINS_NOTIFICATION_ID,
								notif);
			} catch (Exception e) {
				SimonLog.error(TAG, e.getMessage());
			}

		}
	}

	/**
	 * Ignores null payloads; the media download and the posting happen later in
	 * PlaySongNotificationTask, so this returns before the notification appears.
	 */
	public static void createAndPushPlaySongNotification(
					Context context, PlaySongNotification notification) {
		if (notification != null) {
		new PlaySongNotificationTask(notification, context).execute();
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	static void setHighPriority(NotificationCompat.Builder builder) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder.setPriority(Notification.PRIORITY_MAX);
		}
	}

	/**
	 * The bigContentView field exists only from API 16, so older devices get only the collapsed
	 * notification.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	static void setBigContentView(Notification notification,
					RemoteViews remoteViews) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView = remoteViews;
		}
	}

	/**
	 * When the Parse user has no stored preference, the local setting is copied onto the user
	 * object but not saved; otherwise the server value overwrites the local setting. The user must
	 * be non-null.
	 */
	public static void updateNotifications(ParseUser user) {
		if (!user.containsKey(NEW_SONGS_NOTIFICATION_KEY)) {
			update(user);
		} else {
			SimonSettings.getInstance().setNotificationNewSongs(
							user.getBoolean(NEW_SONGS_NOTIFICATION_KEY));
		}
	}

	/**
	 * Copies the local setting onto the current user and saves in the background;
	 * UserUpdateCallback only logs the result.
	 */
	public static void setIfNewSongsEnabled() {
		ParseUser user = SimonUser.getCurrentUser();
		NotificationsHelper.update(user);
		user.saveInBackground(new UserUpdateCallback());
	}
	
	/**
	 * Skips a null object and never saves; callers must save it themselves.
	 */
	public static void update(ParseObject parseObject) {
		
		SimonLog.debug(TAG, ">> update(ParseObject)");
		
		if (parseObject != null) {
			parseObject.put(
							NEW_SONGS_NOTIFICATION_KEY,
							SimonSettings.getInstance()
											.isNotificationNewSongsEnabled());
		}
		
		SimonLog.debug(TAG, "<< update(ParseObject)");
	}
	
}
