/*
 * Base list adapter over a list of song items. It holds the list and a loading flag, counts and
 * returns items, and uses positions as ids. Each row view is delegated to the subclass's
 * getVideoView. Replacing the list or changing the loading flag notifies the list view.
 */
package com.callavex.piano.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Common base class for song lists
 */
public abstract class BaseSongAdapter<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected Context mContext;

	/**
	 * Subclasses read this through isLoading while building rows.
	 */
	private boolean loading = false;

	protected List<T> mVideos;

	public BaseSongAdapter(final LayoutInflater inflater) {
		this(inflater, null);
	}

	public BaseSongAdapter(final LayoutInflater inflater, final List<T> videos) {
		mInflater = inflater;
		mContext = mInflater.getContext();
		mVideos = videos;
	}

	public void setVideos(List<T> videos) {
		mVideos = videos;
		notifyDataSetChanged();
	}
	
	public List<T> getVideos() {
		return mVideos;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so a list view asks for no items before setVideos supplies
		// data.
		return mVideos != null ? mVideos.size() : 0;
	}

	@Override
	public T getItem(int position) {
		return mVideos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they do not follow an item when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getVideoView(position, convertView, parent);
	}

	protected abstract View getVideoView(int position, View convertView, ViewGroup parent);

	public void setLoading(boolean loading) {
		// The refresh happens only on a real change, so repeated calls with the same value cost
		// nothing.
		if (this.loading != loading) {
			this.loading = loading;
			notifyDataSetChanged();
		}
	}

	protected boolean isLoading() {
		return loading;
	}

}
