/*
 * Action bar drawer toggle for the navigation drawer fragment. It forwards open and close events
 * to the fragment's callbacks after the base class updates the indicator. It also records the
 * first time the user opens the drawer, both on the fragment and in default shared preferences.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.gsdfsfa.dfgdgdf.R;

final class NavigationDrawerToggle extends ActionBarDrawerToggle {
    final NavigationDrawerFragment fragment;
    
    NavigationDrawerToggle(final NavigationDrawerFragment fragment, final Activity activity, final DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.drawable.ic_drawer, 0, 0);
        this.fragment = fragment;
    }
    
    @Override
    public final void onDrawerClosed(final View view) {
        super.onDrawerClosed(view);
        // Events are ignored while the fragment is not added to an activity.
        if (this.fragment.isAdded()) {
            this.fragment.mCallbacks.onDrawerClosed(this.fragment.mPendingClose);
            this.fragment.finishDrawerClose();
        }
    }
    
    @Override
    public final void onDrawerOpened(final View view) {
        super.onDrawerOpened(view);
        if (this.fragment.isAdded()) {
            if (!this.fragment.mUserLearnedDrawer) {
                this.fragment.markUserLearnedDrawer();
                // Stored under "navigation_drawer_learned" and written with apply(), which saves
                // asynchronously without blocking the UI thread.
                PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).edit().putBoolean("navigation_drawer_learned", true).apply();
            }
            this.fragment.mCallbacks.onDrawerOpened();
        }
    }
}
