package com.callavex.piano.ui.fragments;

/**
 * On completion, asks the account screen to show the song book on its next resume.
 */
final class AccountLoaderHideCallback implements AccountCallback {
    final AccountFragment fragment;

    AccountLoaderHideCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted() {
        AccountFragment.showSongBookOnNextResume(fragment);
    }
}
