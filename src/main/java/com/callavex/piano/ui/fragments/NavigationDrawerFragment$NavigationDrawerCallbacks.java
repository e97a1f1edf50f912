package com.callavex.piano.ui.fragments;

/**
 * Callbacks interface that all activities using this fragment must implement.
 */
public interface NavigationDrawerFragment$NavigationDrawerCallbacks {
    /**
     * Host activities receive these through the cast made in onAttach.
     */
    void onDrawerClosed(boolean pending);

    void onDrawerOpened();

    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);
}
