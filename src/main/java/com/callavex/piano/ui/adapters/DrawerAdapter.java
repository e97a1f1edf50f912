/*
 * Adapts a list of drawer items for a navigation list; each row's view is built by the item itself
 * with the activity's inflater. Refreshing the adapter also prunes the list, keeping only items
 * that report themselves enabled. The current-item index is stored for callers and plays no part
 * in rendering.
 */
package com.callavex.piano.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callavex.piano.ui.drawer.DrawerItem;

import java.util.ArrayList;
import java.util.List;

public class DrawerAdapter extends BaseAdapter {

	private Activity mContext;

	private List<DrawerItem> mDrawerItems;

	/**
	 * Starts at 1; nothing here checks it against the list size.
	 */
	private int currentItem = 1;

	public DrawerAdapter(List<DrawerItem> drawerItems, Activity context) {
		this.mContext = context;
		this.mDrawerItems = drawerItems;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int currentItem) {
		this.currentItem = currentItem;
	}

	@Override
	public int getCount() {
		return mDrawerItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getItem(position).getView(mContext.getLayoutInflater());
	}
	

	@Override
	public DrawerItem getItem(int position) {
		return mDrawerItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		// Any error while asking an item counts as disabled instead of reaching the list view.
		boolean enabled = false;
		try {
			enabled = getItem(position).isEnabled();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return enabled;
	}

	@Override
	public void notifyDataSetChanged() {
		// Disabled items are dropped from the held list for good, so an item enabled later does
		// not return. Example: items A, B (disabled), C become A, C, and C moves from position 2
		// to 1.
		List<DrawerItem> newItems = new ArrayList<DrawerItem>();
		for (DrawerItem item : mDrawerItems) {
			if (item.isEnabled()) {
				newItems.add(item);
			}
		}
		mDrawerItems = newItems;
		super.notifyDataSetChanged();
	}
}
