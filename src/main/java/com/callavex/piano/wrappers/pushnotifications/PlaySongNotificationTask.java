/*
 * Builds the play-song notification in two phases: doInBackground downloads the optional
 * background image and sound on a worker thread, then onPostExecute, on the main thread, composes
 * the custom expanded notification from that media and posts it. Both button intents are
 * broadcasts of Parse's open action, the action ParsePushBroadcastReceiver handles in onPushOpen,
 * and they carry the play-song action string for MainActivity. Failures in either phase are
 * logged. Missing media only drops the image or falls back to the default sound.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.callavex.piano.ui.uiutils.BitmapUtils;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.io.File;

final class PlaySongNotificationTask extends AsyncTask<Object, Object, PlaySongNotification.PlaySongData> {

	final PlaySongNotification notification;
	final Context context;

	PlaySongNotificationTask(PlaySongNotification notification, Context context) {
		this.notification = notification;
		this.context = context;
	}

	@Override
	protected final PlaySongNotification.PlaySongData doInBackground(Object[] params) {
		return downloadMedia();
	}

	@Override
	protected final void onPostExecute(PlaySongNotification.PlaySongData playSongData) {

		try {

			SimonLog.debug(NotificationsHelper.TAG, "<> createAndPushPlaySongNotification >> composing");
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.notification_icon).setStyle(new NotificationCompat.BigPictureStyle()).setAutoCancel(true);

			NotificationsHelper.setHighPriority(builder);


			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.play_song_notification);

			// Sing button: it carries the real song uid and uses request code 0 with
			// FLAG_UPDATE_CURRENT, so a newer push replaces the uid held by an existing pending
			// intent.
			Intent singIntent = new Intent("com.parse.push.intent.OPEN");
			singIntent.putExtra(NotificationsHelper.NOTIFICATION_ACTION_INTENT,
					"com.callavex.piano.PARSE_PUSH_PLAY_SONG");
			singIntent.putExtra(NotificationsHelper.EXTRA_NOTIFICATION_SONG_UID, notification.uid);

			views.setOnClickPendingIntent(R.id.sing_button,
					PendingIntent.getBroadcast(context, 0, singIntent, PendingIntent.FLAG_UPDATE_CURRENT));

			// Body and share tap: request code 1 keeps this pending intent separate from the sing
			// one, since both intents have the same action and would otherwise match. It carries
			// "nouid" instead of a song uid.
			Intent openIntent = new Intent("com.parse.push.intent.OPEN");
			openIntent.putExtra(NotificationsHelper.NOTIFICATION_ACTION_INTENT,
					"com.callavex.piano.PARSE_PUSH_PLAY_SONG");
			openIntent.putExtra(NotificationsHelper.EXTRA_NOTIFICATION_SONG_UID, "nouid");

					PendingIntent openIntentPending = PendingIntent.getBroadcast(context, 1, openIntent, 0);
					builder.setContentIntent(openIntentPending);
					views.setOnClickPendingIntent(R.id.share_button, openIntentPending);

					// Set only when the download produced a bitmap; otherwise the layout keeps its
					// own background.
					if (playSongData.backgroundBitmap != null) {
						views.setBitmap(R.id.background_image,
										"setImageBitmap",
										playSongData.backgroundBitmap);
					}

					views.setCharSequence(R.id.title, "setText", notification.message);

					builder.setContentText(notification.message);
					builder.setContentTitle(context.getString(R.string.app_name));

					NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

					// The downloaded sound is set on the builder and again on the built
					// Notification; without it, DEFAULT_SOUND is added instead.
					if (playSongData.soundUri != null) {
						builder.setSound(playSongData.soundUri);
					}

					Notification notif = builder.build();

					NotificationsHelper.setBigContentView(notif, views);
					notif.flags |= Notification.FLAG_AUTO_CANCEL;

					if (playSongData.soundUri != null) {
						notif.sound = playSongData.soundUri;
					} else {
						notif.defaults |= Notification.DEFAULT_SOUND;
					}

		notif.defaults |= Notification.DEFAULT_LIGHTS
									| Notification.DEFAULT_VIBRATE;
					// The fixed id makes a later play-song notification replace an earlier one
					// still showing.
					mNotifyMgr.notify(NotificationsHelper.PLAY_SONG_NOTIFICATION_ID, notif);

					SimonLog.debug(NotificationsHelper.TAG, "<> createAndPushPlaySongNotification << composing");
		} catch (Throwable e) {
			SimonLog.error(NotificationsHelper.TAG, e.getMessage());
		}
	}

	/**
	 * Each download runs only when URLUtil accepts the address, so a null or malformed one is
	 * skipped. An exception is logged and the partly filled result is still returned: for example,
	 * a downloaded image with a failed sound gives a bitmap with a null soundUri.
	 */
	private PlaySongNotification.PlaySongData downloadMedia() {
		SimonLog.debug(NotificationsHelper.TAG, ">> createAndPushPlaySongNotification");

		PlaySongNotification.PlaySongData result = new PlaySongNotification.PlaySongData();
		try {

			if (URLUtil.isValidUrl(notification.backgroundUrl)) {
				SimonLog.debug(NotificationsHelper.TAG, "<> createAndPushPlaySongNotification download background");
				result.backgroundBitmap = BitmapUtils.downloadBitmap(notification.backgroundUrl);
				SimonLog.debug(NotificationsHelper.TAG, "<> createAndPushPlaySongNotification download background " + result.backgroundBitmap);
			}

			if (URLUtil.isValidUrl(notification.soundUrl)) {
				SimonLog.debug(NotificationsHelper.TAG, "<> createAndPushPlaySongNotification download sound");

				// Every push downloads into the same file name.
				File file = HttpUtils.downloadFile(notification.soundUrl,
								"notificationSound.mp3");
				result.soundUri = Uri.fromFile(file);
				SimonLog.debug(NotificationsHelper.TAG, "<> createAndPushPlaySongNotification download sound " + result.soundUri);

			}

			return result;
		} catch (Exception e) {
			SimonLog.error(NotificationsHelper.TAG, e.getMessage());
		}

		return result;
	}
}
