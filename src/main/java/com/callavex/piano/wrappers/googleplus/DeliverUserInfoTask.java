/*
 * FetchUserInfoTask posts this to the main looper on success, and it passes the parsed user info
 * to that task's callback with a null error.
 */
package com.callavex.piano.wrappers.googleplus;

final class DeliverUserInfoTask implements Runnable {
	final FetchUserInfoTask fetchTask;
	final GooglePlusUserInfo userInfo;

	DeliverUserInfoTask(FetchUserInfoTask fetchTask, GooglePlusUserInfo userInfo) {
		this.fetchTask = fetchTask;
		this.userInfo = userInfo;
	}

	@Override
	public final void run() {
		this.fetchTask.callback.done(userInfo, null);
	}
}
