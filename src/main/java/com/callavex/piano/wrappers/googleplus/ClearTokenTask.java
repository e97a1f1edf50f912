/*
 * Runs on a background thread that GooglePlusLoginDone starts once Parse answers. It asks
 * GoogleAuthUtil to drop that login's access token from the device's cache, and any failure is
 * only printed.
 */
package com.callavex.piano.wrappers.googleplus;

import com.callavex.piano.SimonApplication;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;

import java.io.IOException;

final class ClearTokenTask implements Runnable {
	final GooglePlusLoginDone loginTask;

	ClearTokenTask(GooglePlusLoginDone loginTask) {
		this.loginTask = loginTask;
	}

	@Override
	public final void run() {
		try {
			// clearToken blocks, so it must not run on the main thread; this is why
			// GooglePlusLoginDone wraps it in a new Thread.
			GoogleAuthUtil.clearToken(SimonApplication.getInstance(), loginTask.accessToken);
		} catch (GoogleAuthException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
