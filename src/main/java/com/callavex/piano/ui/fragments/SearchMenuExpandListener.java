/*
 * Restores the fragment's current query into the search view whenever the search menu item
 * expands.
 */
package com.callavex.piano.ui.fragments;

import android.view.MenuItem;

final class SearchMenuExpandListener implements MenuItem.OnActionExpandListener {
    final SearchFragment fragment;

    SearchMenuExpandListener(final SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemActionCollapse(final MenuItem menuItem) {
        // Returning true lets the action view collapse as normal; returning false would block it.
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(final MenuItem menuItem) {
        if (this.fragment.searchView != null && this.fragment.isResumed()) {
            this.fragment.searchView.setLastQuery(this.fragment.query);
        }
        return true;
    }
}
