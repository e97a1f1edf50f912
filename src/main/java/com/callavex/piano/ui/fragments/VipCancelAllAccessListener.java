/*
 * Marks "all access" as clicked in the popup's result bundle, creating the bundle if needed, then
 * dismisses the popup so a dismiss listener can read the flag.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.view.View;

final class VipCancelAllAccessListener implements View.OnClickListener {
    final VipCancelPopup popup;

    VipCancelAllAccessListener(final VipCancelPopup popup) {
        super();
        this.popup = popup;
    }

    @Override
    public final void onClick(final View view) {
        if (this.popup.resultBundle == null) {
            this.popup.resultBundle = new Bundle();
        }
        this.popup.resultBundle.putBoolean("all_access_clicked", true);
        this.popup.dismiss();
    }
}
