/*
 * Gson-mapped play-song push payload with a message, a song uid and optional background-image and
 * sound addresses, plus two prebuilt sample payloads and a holder for downloaded media.
 */
package com.callavex.piano.wrappers.pushnotifications;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

public class PlaySongNotification {
	public static final PlaySongNotification TEST_INSTANCE, TEST_INSTANCE2;
	@SerializedName("message")
	String message;
	@SerializedName("uid")
	String uid;
	@SerializedName("backgroundUrl")
	String backgroundUrl;
	@SerializedName("soundUrl")
	String soundUrl;

	static {
		// The first sample has media addresses but no uid; the second has a uid but no media.
		TEST_INSTANCE = new PlaySongNotification();
		TEST_INSTANCE.backgroundUrl = "http://cs540106.vk.me/c7006/v7006431/414ca/ScuCtBNhu8A.jpg";
		TEST_INSTANCE.soundUrl = "http://cs7-4v4.vk-cdn.net/p17/ac2e1304138f64.mp3";
		TEST_INSTANCE.message = "Test message";

		TEST_INSTANCE2 = new PlaySongNotification();
		TEST_INSTANCE2.message = "Test message";
		TEST_INSTANCE2.uid = "nightmusic_ver3";
	}

	/**
	 * Filled on a worker thread by PlaySongNotificationTask; a field stays null when its download
	 * is skipped or fails.
	 */
	public static class PlaySongData {
		Bitmap backgroundBitmap;
		Uri soundUri;

	}
}
