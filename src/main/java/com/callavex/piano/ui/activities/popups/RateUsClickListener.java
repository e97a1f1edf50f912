/*
 * Forwards a click on a rate-us view to its dialog's onRateUsClicked, passing the clicked view
 * through unchanged.
 */
package com.callavex.piano.ui.activities.popups;

import android.view.View;

final class RateUsClickListener implements View.OnClickListener {
	final RateUsDialog dialog;

	RateUsClickListener(RateUsDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		this.dialog.onRateUsClicked(v);
	}
}
