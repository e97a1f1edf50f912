/*
 * Fetches Google+ user info over HTTP on whatever thread runs it and parses the JSON reply into a
 * GooglePlusUserInfo. It then reports back by posting DeliverUserInfoTask or DeliverErrorTask to
 * the main looper, so the callback runs on the main thread in both cases.
 */
package com.callavex.piano.wrappers.googleplus;

import android.os.Handler;
import android.os.Looper;

import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

import org.json.JSONObject;

final class FetchUserInfoTask implements Runnable {
	final String accessToken;
	final ResultCallback callback;

	FetchUserInfoTask(String accessToken, ResultCallback callback) {
		this.accessToken = accessToken;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			SimonLog.debug("GooglePlusHelper", ">> getGooglePlusUserInfo async");

			// The token is added to the URL constant as the access_token query parameter, and only
			// the response body is kept.
			final String response = HttpUtils.httpGET(GooglePlusHelper.GOOGLE_GET_USER_EXTENDED_INFO_URL
					+ "?access_token=" + this.accessToken).response;
			final GooglePlusUserInfo userInfo = new GooglePlusUserInfo(new JSONObject(response));
			// The Handler is bound to the main looper rather than the current thread, because this
			// worker thread has no looper of its own.
			new Handler(Looper.getMainLooper()).post(new DeliverUserInfoTask(this, userInfo));

			SimonLog.debug("GooglePlusHelper", "<< getGooglePlusUserInfo async , response = " + response);
		} catch (final Throwable e) {
			SimonLog.error("GooglePlusHelper", e.getMessage());
			new Handler(Looper.getMainLooper()).post(new DeliverErrorTask(this, e));
		}
	}
}
