package com.callavex.piano.ui.adapters;

import android.support.v4.app.Fragment;

/**
 * Pairs a tab title with its fragment. Both are stored and returned as given.
 */
public class PagerAdapter$Page {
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
