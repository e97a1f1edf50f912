/*
 * Passed to saveAvatarUrl as the step to run afterward; it only hides the loading indicator.
 */
package com.callavex.piano.ui.fragments;

final class ReloadAfterSaveRunnable implements Runnable {
	final SaveAccountCallback saveAccountCallback;

	ReloadAfterSaveRunnable(SaveAccountCallback saveAccountCallback) {
		this.saveAccountCallback = saveAccountCallback;
	}

	@Override
	public final void run() {
		AccountUpdateFragment.hideLoading();
	}
}
