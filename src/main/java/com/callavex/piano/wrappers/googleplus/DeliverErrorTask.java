/*
 * FetchUserInfoTask posts this to the main looper when fetching fails, and it passes the error to
 * that task's callback with a null result.
 */
package com.callavex.piano.wrappers.googleplus;

final class DeliverErrorTask implements Runnable {
	final FetchUserInfoTask fetchTask;
	final Throwable error;

	DeliverErrorTask(FetchUserInfoTask fetchTask, Throwable error) {
		this.fetchTask = fetchTask;
		this.error = error;
	}

	@Override
	public final void run() {
		this.fetchTask.callback.done(null, error);
	}
}
