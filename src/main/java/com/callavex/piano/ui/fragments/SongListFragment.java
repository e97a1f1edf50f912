/*
 * Shows one songbook playlist as a paged song list inside the songbook pager. The host must call
 * setPlayListEntry before the list first loads, because getLoadHelper captures the entry when it
 * builds the loader; the entry's uid is saved with instance state and looked up again in onCreate
 * after a restore. onStart asks for the first page only while the adapter is empty, and getAdapter
 * lazily builds both the adapter and the preview listener that onItemClick uses.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.adapters.SongbookSongAdapter;
import com.callavex.piano.ui.uiutils.OnPreviewClickListener;
import com.callavex.piano.ui.uiutils.SongPreviewHolderScreen;
import com.callavex.piano.ui.uiutils.SongbookPreviewListener;
import com.callavex.piano.utils.LoadSongsHelper;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.PlaylistEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class SongListFragment extends ListFragment<CatalogSongEntry> {

	private static final String LOG_TAG = SongListFragment.class.getSimpleName();
	private static final String PLAYLIST_UID = "playlist_uid";
	/**
	 * Read only when the load helper is built, so changing it later does not resize an existing
	 * list's pages.
	 */
	public static int PAGE_SIZE = 10;
	private SongbookSongAdapter adapter;
	private MainActivity mainActivity;
	private OnPreviewClickListener previewListener;
	private LoadSongsHelper loadSongsHelper;
	private PlaylistEntry playlistEntry;

	@Override
	public void onAttach(Activity activity) {
		// Kept until onDetach so onItemClick can open songs through the main activity.
		mainActivity = ((MainActivity) activity);
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the fragment manager restored (its activity made anew) finds its entry again.
		if (playlistEntry == null && savedInstanceState != null) {
			playlistEntry = SongbookFragment.getPlaylistEntryById(SimonSettings.getInstance().getSongbookEntries(),
					savedInstanceState.getString(PLAYLIST_UID));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (playlistEntry != null) {
			outState.putString(PLAYLIST_UID, playlistEntry.getUid());
		}
	}

	@Override
	public void onDetach() {
		mainActivity = null;
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();

		// An empty adapter means nothing has loaded yet; a list that already has rows, for example
		// on returning to this tab, keeps them instead of loading the first page again.
		if (getAdapter().getCount() == 0) {
			getLoadHelper().loadNext();
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		SimonLog.debug(LOG_TAG, ">> onCreateView");
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected int getLayout() {
		return R.layout.fragment_songbook_songbook_list;
	}

	@Override
	protected SongbookSongAdapter getAdapter() {
		// Built once per fragment; the preview listener is created alongside it, so onItemClick
		// relies on this having run first, which onStart ensures.
		if (adapter == null) {
			adapter = new SongbookSongAdapter(LayoutInflater.from(getActivity()));
			previewListener = new SongbookPreviewListener((SongPreviewHolderScreen) getActivity(), adapter);
			adapter.setPreviewListener(previewListener);
		}
		return adapter;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
		super.onItemClick(adapterView, view, position, id);

		final CatalogSongEntry song = adapter.getItem(position);

        // Order matters here: any open preview is closed, then the song is opened, then the click
        // is tracked with the song's title and type.
        previewListener.onSongPreviewClosed();
        SongListHelper.onSongClicked(song, mainActivity);
        AnalyticsWrapper.getAnalytics().trackEvent("Songbook", "Play song clicked", song.getSongTitle(),
                SongListHelper.getAnalyticsSongType(song));
	}

	@Override
	protected LoadSongsHelper getLoadHelper() {
		// Created once with the entry set at that moment; a later setPlayListEntry does not reach
		// an existing helper.
		if (loadSongsHelper == null) {
			loadSongsHelper = new LoadSongsHelper(getAdapter(), PAGE_SIZE, playlistEntry);
		}
		return loadSongsHelper;
	}

	public void setPlayListEntry(PlaylistEntry playlistEntry) {
		this.playlistEntry = playlistEntry;
	}

}
