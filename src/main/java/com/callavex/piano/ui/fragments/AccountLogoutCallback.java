/*
 * Runs when logout completes: clears stored songs and recent highscore results, shows the login
 * view, then rebuilds the options menu.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;

import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;

final class AccountLogoutCallback implements VoidCallback {
    final AccountFragment fragment;
    
    AccountLogoutCallback(final AccountFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onComplete() {
        MySongs.clear();
        HighscoreTableWrapper.cleanRecentResults();
        this.fragment.showAccountLoginFragment();
        final Activity activity = this.fragment.getActivity();
        // getActivity() returns null once the fragment is detached, so the menu refresh is skipped
        // then.
        if (activity != null) {
            activity.invalidateOptionsMenu();
        }
    }
}
