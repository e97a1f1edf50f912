/*
 * Builds the songbook pager: page 0 is My Songs, and each further page is a SongListFragment for a
 * playlist whose uid is a key of the settings' songbook name map and matches a settings entry. It
 * remembers the chosen songbook tab, jumps to My Songs on request, and on each page change updates
 * the main activity's drawer and analytics. A static last-selected page, written on detach, lets
 * onPageSelected tell a pending My Songs jump apart from a user's choice.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.adapters.PagerAdapter;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.PlaylistEntry;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SongbookFragment extends PagerFragment implements ViewPager.OnPageChangeListener {
	public static final String TAG = SongbookFragment.class.getSimpleName();
	/**
	 * Index of the last chosen songbook tab; starts at 1, the first page after My Songs, and is
	 * never set to 0 because page 0 is not recorded.
	 */
	private int selectedPage = 1;
	/**
	 * Static, so it outlives this instance: onDetach stores selectedPage here, and -1 means none
	 * stored.
	 */
	private static int lastSelectedPage = -1;
	private List<PagerAdapter.Page> pageList;
	private MainActivity mainActivity;
	private Map<String, String> songbookEntryNames;
	/**
	 * Set when My Songs is asked for from outside the My Progress screen; stops onViewCreated from
	 * restoring selectedPage over that jump.
	 */
	private boolean mySongsPending = false;
	private SongbookFragment.IOnResumeListener resumeListener;

	public SongbookFragment() {
		songbookEntryNames = SimonSettings.getInstance().getSongbookEntriesNames();
	}

	/**
	 * Linear search by uid equality; returns the first match or null. Example: entries with uids
	 * "a" and "b" and uid "b" return the second entry.
	 */
	public static PlaylistEntry getPlaylistEntryById(PlaylistEntry[] entries, String uid) {
		for (int i = 0; i < entries.length; i++) {
			if (entries[i].getUid().equals(uid)) {
				return entries[i];
			}
		}
		return null;
	}

	@Override
	public void onAttach(Activity activity) {
		mainActivity = (MainActivity) activity;
		super.onAttach(activity);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (null != resumeListener)
			resumeListener.onResume();
	}

	@Override
	protected List<PagerAdapter.Page> getPages() {

		// Pages are built once per fragment and reused; later calls just pass the same list to
		// setPageNames again.
		if (pageList == null) {

			pageList = new ArrayList<>();

			PagerAdapter.Page page = new PagerAdapter.Page();
			String title = songbookEntryNames != null ? songbookEntryNames.get("MY_SONGS")
					: getString(R.string.drawer_item_my_songs);
			page.setTitle(title);
			MySongsFragment myFragment = new MySongsFragment();
			myFragment.setName(title);
			page.setFragment(myFragment);
			pageList.add(page);

			PlaylistEntry[] entries = SimonSettings.getInstance().getSongbookEntries();

			if (entries != null) {

				// Page order follows the name map's key order; keys with no matching settings
				// entry get no page.
				for (String key : songbookEntryNames.keySet()) {
					if (!key.equals("MY_SONGS")) {
						PlaylistEntry entry = getPlaylistEntryById(entries, key);
						if (entry != null) {

							PagerAdapter.Page entryPage = new PagerAdapter.Page();
							SongListFragment fragment = new SongListFragment();
							fragment.setPlayListEntry(entry);
							fragment.setName(entry.getTitle());

							if (songbookEntryNames != null) {
								entryPage.setTitle(songbookEntryNames.get(entry.getUid()));
							} else {
								entryPage.setTitle(entry.getTitle());
							}

							entryPage.setFragment(fragment);
							pageList.add(entryPage);
						}
					}
				}

			}
		}

		setPageNames(pageList);
		return pageList;
	}

	@Override
	public String getTitle() {
		return getString(R.string.action_bar_title_tab_songbook);
	}

	public void chooseMySongsFragment(boolean isFromMyProgressScreen) {
		if (pager != null) {
			// From My Progress no flag is set, so only the page change happens.
			mySongsPending = !isFromMyProgressScreen;
			pager.setCurrentItem(0);
		}
	}

	public void restoreSelectedPage() {
		if (pager != null) {
			pager.setCurrentItem(selectedPage);
		}
	}

	public void updateLists() {
		SimonLog.debug("update_lists", ">> updateLists");
		// Reaches only lists that are resumed and exactly of class SongListFragment; getPages must
		// have built pageList first.
		for (PagerAdapter.Page page : pageList) {
			Fragment fragment = page.getFragment();
			if (fragment != null && fragment.isResumed()) {
				if (fragment.getClass().equals(SongListFragment.class)) {
					((SongListFragment) fragment).updateList();
				}
			}
		}
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		// Skipping the restore lets a pending My Songs jump take effect.
		if (!mySongsPending) {
			pager.setCurrentItem(selectedPage);
		}
		slidingTabLayout.setOnPageChangeListener(this);
		super.onViewCreated(v, savedInstanceState);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {

		// The pager can land on the page stored at detach while a My Songs jump is pending; that
		// case clears the stored page and the flag and moves to page 0 instead of counting as a
		// tab change.
		if (lastSelectedPage == position && mySongsPending) {
			lastSelectedPage = -1;
			pager.setCurrentItem(0);
			mySongsPending = false;
		} else if (mainActivity != null) {
			// Hide any ongoing preview when switching tabs
			mainActivity.removeSongPreview(true);

			// The first page is "My Songs"
			if (position == 0) {
				mainActivity.synchronizeDrawer(NavigationDrawerFragment.MY_SONGS_POSITION);
				AnalyticsWrapper.getAnalytics().trackScreen("My Songs");
			} else {
				// Only songbook tabs are remembered, so restoreSelectedPage never returns to My
				// Songs.
				selectedPage = position;
				mainActivity.synchronizeDrawer(NavigationDrawerFragment.SONGBOOK_POSITION);
				// Analytics errors, including a failed page lookup, are logged so they do not
				// break tab switching.
				try {
					AnalyticsWrapper.getAnalytics().trackScreen("Songbook");
                    AnalyticsWrapper.getAnalytics().trackEvent("Songbook", "Songbook sub tab clicked", getPages().get(position).getTitle(), 0L);
				} catch (Exception e) {
					SimonLog.error(TAG, e.getMessage());
				}
			}
		}
	}

	public Fragment getCurrentFragment() {
		// Stays null until both the pages and the pager exist.
		Fragment currentTab = null;
		if (pageList != null && pager != null) {
			currentTab = pageList.get(pager.getCurrentItem()).getFragment();
		}
		return currentTab;
	}

	public void setOnResumeListener(SongbookFragment.IOnResumeListener listener) {
		this.resumeListener = listener;
	}

	@Override
	public void onDetach() {
		lastSelectedPage = selectedPage;
		super.onDetach();
	}

	public interface IOnResumeListener {
		void onResume();
	}
}
