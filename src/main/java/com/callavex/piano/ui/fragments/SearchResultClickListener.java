/*
 * Opens the tapped search result: the row position is looked up in the adapter given at
 * construction, and the song is passed to SongListHelper with the hosting MainActivity.
 */
package com.callavex.piano.ui.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.adapters.SongbookSongAdapter;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchFragment fragment;
    final SongbookSongAdapter adapter;

    SearchResultClickListener(final SearchFragment fragment, final SongbookSongAdapter adapter) {
        super();
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
                                  final int position,
                                  final long id) {
        // The position is used directly as an adapter index; if the adapter yields null, the tap
        // is ignored.
        final CatalogSongEntry songAt = this.adapter.getItem(position);
        if (songAt != null) {
            // The cast requires the fragment to be hosted by MainActivity; any other host throws
            // ClassCastException.
            SongListHelper.onSongClicked(songAt,
                    (MainActivity) this.fragment.getActivity());
        }
    }
}
