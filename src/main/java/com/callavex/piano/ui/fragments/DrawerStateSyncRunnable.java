/*
 * Posted task that re-syncs the navigation drawer toggle's indicator with the drawer's current
 * open or closed state.
 */
package com.callavex.piano.ui.fragments;

final class DrawerStateSyncRunnable implements Runnable {
    final NavigationDrawerFragment fragment;
    
    DrawerStateSyncRunnable(final NavigationDrawerFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public final void run() {
        this.fragment.mDrawerToggle.syncState();
    }
}
