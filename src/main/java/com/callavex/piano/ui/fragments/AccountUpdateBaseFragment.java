/*
 * Gives account fragments a helper that reads a returned intent's "data" bitmap extra, or null
 * without extras.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.graphics.Bitmap;

public class AccountUpdateBaseFragment extends BaseFragment {

	protected Bitmap getBitmapFromIntent(Intent returnedIntent) {
		return (returnedIntent.getExtras() != null) ?
			((Bitmap) returnedIntent.getExtras().getParcelable("data")) : null;
	}

}
