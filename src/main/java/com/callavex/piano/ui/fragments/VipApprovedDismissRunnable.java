/*
 * Dismisses the VIP approved dialog's underlying dialog when run; any exception, such as
 * getDialog() returning null when no dialog exists, is logged instead of thrown.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.utils.SimonLog;

final class VipApprovedDismissRunnable implements Runnable {
    final VipApprovedDialog dialog;
    
    VipApprovedDismissRunnable(final VipApprovedDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    @Override
    public final void run() {
        try {
            this.dialog.getDialog().dismiss();
        }
        catch (Exception ex) {
            SimonLog.error(this.getClass().getSimpleName(), ex.getMessage());
        }
    }
}
