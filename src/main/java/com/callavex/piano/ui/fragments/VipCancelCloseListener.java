/*
 * Closes the VIP cancel popup without setting the all_access_clicked flag in its result bundle.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;

final class VipCancelCloseListener implements View.OnClickListener {
    final VipCancelPopup popup;

    VipCancelCloseListener(final VipCancelPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onClick(final View view) {
        this.popup.dismiss();
    }
}
