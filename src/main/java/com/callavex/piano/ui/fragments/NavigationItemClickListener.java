/*
 * Forwards taps on the navigation drawer list to the fragment's selectItem, using the tapped row's
 * position as the item index; the view and id are ignored.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

final class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    final NavigationDrawerFragment fragment;
    
    NavigationItemClickListener(final NavigationDrawerFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.fragment.selectItem(position);
    }
}
