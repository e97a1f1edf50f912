/*
 * Base for paged list loading. A subclass supplies load, and loadNext runs a LoadListTask on the
 * shared thread-pool executor. The item list is handed to the adapter once, in the constructor, so
 * the adapter always shows this same list.
 */
package com.callavex.piano.utils;

import android.os.AsyncTask;

import com.callavex.piano.ui.adapters.BaseSongAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadHelper<T> {

	protected BaseSongAdapter<T> mSongAdapter;
	/**
	 * Final because the adapter holds this exact instance; replacing it would leave the adapter
	 * showing a stale list.
	 */
	protected final List<T> mItems;
	
	private boolean loadInProgress = false;
	private boolean cancelled = false;
	
	protected boolean loadCompleted;
	
	protected int lastIndex = 0;
	protected int pageSize;

	public LoadHelper(BaseSongAdapter<T> adapter) {
		this.mSongAdapter = adapter;
		mItems = new ArrayList<T>();
		if (mSongAdapter != null) {
			mSongAdapter.setVideos(mItems);
		}
	}
	
	public void reset() {
		loadCompleted = false;
		lastIndex = 0;
		mItems.clear();
		if (mSongAdapter != null) {
			mSongAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Skipped while a load is running or after loading has completed. loadInProgress changes only
	 * through startLoading and stopLoading.
	 */
	public void loadNext() {
		if (!isLoading() && !isLoadCompleted()) {
			LoadListTask task = new LoadListTask(this);
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	protected abstract List<T> load();
	
	public boolean isLoading() { return loadInProgress; }
	
	public boolean isCancelled() { return cancelled; }
	
	protected void startLoading() { 
		loadInProgress = true;
		if (mSongAdapter != null) {
			mSongAdapter.setLoading(true);
		}
	}
	
	protected void stopLoading() { 
		loadInProgress = false;
		if (mSongAdapter != null) {
			mSongAdapter.setLoading(false);
		}
	}
	
	public boolean isLoadCompleted() { return loadCompleted; }
}
