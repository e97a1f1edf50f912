/*
 * Maps each of four main-screen fragment classes to a fixed position, 0 to 3, filled in the
 * constructor; a lookup for any other class returns null, as HashMap does.
 */
package com.callavex.piano.ui.activities;

import android.support.v4.app.Fragment;

import com.callavex.piano.ui.fragments.AccountFragment;
import com.callavex.piano.ui.fragments.HelpFragment;
import com.callavex.piano.ui.fragments.MySongsFragment;
import com.callavex.piano.ui.fragments.SongListFragment;

import java.util.HashMap;

final class FragmentPositionMap extends HashMap<Class<? extends Fragment>, Integer> {
    final MainActivity activity;

    FragmentPositionMap(final MainActivity activity) {
        this.activity = activity;
        put(AccountFragment.class, 0);
        put(SongListFragment.class, 1);
        put(MySongsFragment.class, 2);
        put(HelpFragment.class, 3);
    }
}
