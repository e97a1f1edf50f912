/*
 * Sparse array of the seven navigation drawer entries, keyed by their menu position from 0 to 6,
 * with capacity sized to fit them.
 */
package com.callavex.piano.ui.fragments;

import android.util.SparseArray;

final class NavigationMenuItems extends SparseArray<String> {

    NavigationMenuItems() {
        super(7);
        append(0, "Account");
        append(1, "Songbook");
        append(2, "My songs");
        append(3, "Help");
        append(4, "Invite a friend");
        append(5, "Settings");
        append(6, "Upgrade to vip");
    }
}
