/*
 * Receives the loaded avatar bitmap and stores it as the fragment's original thumbnail.
 */
package com.callavex.piano.ui.fragments;

import android.graphics.Bitmap;

import com.callavex.piano.utils.tasks.LoadThumbnailTask.LoadThumbnailCallback;

final class ThumbnailLoadCallback implements LoadThumbnailCallback {

	final AccountUpdateFragment fragment;

	ThumbnailLoadCallback(AccountUpdateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadCompleted(Bitmap result) {
		this.fragment.originalThumbnail = result;
		// A newThumbnail that is already set is kept; otherwise both fields start equal.
		if (this.fragment.newThumbnail == null) {
			this.fragment.newThumbnail = result;
		}
	}
}
