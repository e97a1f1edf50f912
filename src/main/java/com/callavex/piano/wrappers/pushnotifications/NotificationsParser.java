/*
 * Turns a push's JSON payload into the requested Gson-mapped type, logging and returning null when
 * the input is null or Gson fails, so callers must null-check the result.
 */
package com.callavex.piano.wrappers.pushnotifications;

import com.callavex.piano.utils.SimonLog;
import com.google.gson.GsonBuilder;

public class NotificationsParser {
	private static final String TAG = NotificationsParser.class.getSimpleName();

	public static <T> T parse(String json, Class<T> cls) {

		if (json != null) {
			try {
				return new GsonBuilder().create().fromJson(json, cls);
			} catch (Throwable e) {
				SimonLog.error(TAG, e.getMessage());
			}
		} else {
			SimonLog.error(TAG, "json null");
		}
		return null;
	}
}
