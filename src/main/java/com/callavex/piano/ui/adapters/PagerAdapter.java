/*
 * Feeds a ViewPager from a list of Page entries, each pairing a title with a fragment. getItem and
 * getPageTitle read the entry at the given position, and a null list counts as zero pages.
 */
package com.callavex.piano.ui.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Adapter for ViewPager
 * 
 */
public class PagerAdapter extends FragmentPagerAdapter {
	private List<PagerAdapter.Page> pages;

	public PagerAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setData(List<PagerAdapter.Page> data) {
		// Only a different list reference triggers a refresh; mutating the same list and passing
		// it again does nothing.
		if (pages != data) {
			pages = data;
			notifyDataSetChanged();
		}
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when the fragment manager has no fragment for the
		// position, so an already-added fragment is reused instead of the Page's current one.
		return pages.get(position).getFragment();
	}


	@Override
	public CharSequence getPageTitle(int position) {
		return pages.get(position).getTitle();
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	public static class Page {
		private String title;
		private Fragment fragment;

		public String getTitle() {
			return this.title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public Fragment getFragment() {
			return this.fragment;
		}

		public void setFragment(Fragment fragment) {
			this.fragment = fragment;
		}
	}

}
