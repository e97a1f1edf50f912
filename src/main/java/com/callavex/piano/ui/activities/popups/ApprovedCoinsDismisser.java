package com.callavex.piano.ui.activities.popups;

/**
 * Closes the approved coins popup when its delay ends. A popup the user already closed stays
 * closed.
 */
final class ApprovedCoinsDismisser implements Runnable {
    final ApprovedCoinsPopup popup;

    ApprovedCoinsDismisser(ApprovedCoinsPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void run() {
        // Allows state loss, since the activity may have been paused during the delay.
        popup.dismissAllowingStateLoss();
    }
}
