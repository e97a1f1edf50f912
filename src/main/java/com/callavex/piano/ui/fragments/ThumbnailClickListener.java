/*
 * Click handler for the avatar thumbnail that logs the click and launches GalleryHelper's photo
 * picker. It starts from the parent fragment with request code 10, so the picked image arrives in
 * that parent's onActivityResult.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.view.View;

import com.callavex.piano.ui.uiutils.GalleryHelper;
import com.callavex.piano.utils.SimonLog;

final class ThumbnailClickListener implements View.OnClickListener {

	final AccountUpdateFragment fragment;

	ThumbnailClickListener(AccountUpdateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {

		SimonLog.verbose(AccountUpdateFragment.TAG, "mOnThumbnailClickListener, onClick");
		Intent photoPickerIntent = GalleryHelper.getPhotoPickerIntent();

		// Start pick image activity
		this.fragment.getParentFragment().startActivityForResult(photoPickerIntent, 10);
	}
}
