/*
 * Switches the My Songs screen between loading, empty and list layouts as the songs adapter
 * reports its loading state.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.ui.adapters.MySongsAdapter;
import com.callavex.piano.utils.SimonLog;

final class MySongsLoadingListener implements MySongsAdapter.LoadingListener {
    final MySongsFragment fragment;
    
    MySongsLoadingListener(final MySongsFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void done(final Boolean loading, final Throwable t) {
        try {
            SimonLog.debug(MySongsFragment.TAG, ">> loadingListener " + loading);
            // An empty adapter shows the loading layout while loading and the no-songs layout once
            // loading ends; a non-empty adapter shows the list in both cases, so rows already
            // present stay visible during loading.
            if (loading && this.fragment.getAdapter().getCount() == 0) {
                this.fragment.showLoadingLayout();
                return;
            }
            if (!loading && this.fragment.getAdapter().getCount() == 0) {
                this.fragment.showNoSongsLayout();
                return;
            }
            this.fragment.showMySongsLayout();
        }
        catch (Exception ex) {
            SimonLog.error(MySongsFragment.TAG, ex.getMessage());
        }
    }
}
