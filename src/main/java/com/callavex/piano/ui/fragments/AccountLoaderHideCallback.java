package com.callavex.piano.ui.fragments;

/**
 * On completion, hides the account screen's loader.
 */
final class AccountLoaderHideCallback implements AccountCallback {
    final AccountFragment fragment;

    AccountLoaderHideCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {
        AccountFragment.access$2200(fragment);
    }
}
