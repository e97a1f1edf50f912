/*
 * Starts the subscription flow for the selected item when a dismissed dialog reports through its
 * result bundle that "all access" was clicked.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;

final class PurchaseDismissListener implements SimonDialogFragment.OnDissmissDialogFramentListener {
    final PurchaseBaseFragment fragment;
    
    PurchaseDismissListener(final PurchaseBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onDismiss(final SimonDialogFragment simonDialogFragment, final Bundle bundle) {
        // All conditions must hold: a bundle with the flag set, an item selected, the fragment
        // resumed and the subscription manager asking for action; otherwise the dismissal does
        // nothing.
        if (bundle != null && bundle.getBoolean("all_access_clicked", false) && this.fragment.mSelectedItem != null && this.fragment.isResumed() && this.fragment.subscriptionManager.onResumeDialogActionRequired()) {
            this.fragment.subscriptionManager.onSubscriptionClicked(this.fragment.getActivity(), this.fragment.mSelectedItem, this.fragment.getAnalyticsCategory());
        }
    }
}
