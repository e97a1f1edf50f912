package com.callavex.piano.wrappers.parse;

/**
 * A Runnable whose run has no body; it only holds the EmailVerificationRewardTask that posted it.
 */
final class EmptyRunnable implements Runnable {
	final EmailVerificationRewardTask task;

	EmptyRunnable(EmailVerificationRewardTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
	}
}
