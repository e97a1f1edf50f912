/*
 * Base for paged song lists: it inflates a subclass layout, binds the subclass adapter to the
 * list, and asks the subclass load helper for the next page whenever the last row is on screen.
 * Subclasses supply the layout, adapter and load helper. onPause and updateList refresh the
 * adapter through getAdapter(), so a subclass should return the same adapter instance each time.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.callavex.piano.ui.adapters.BaseSongAdapter;
import com.callavex.piano.utils.LoadHelper;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

public abstract class ListFragment<T> extends BaseFragment implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

	private static final String TAG = ListFragment.class.getSimpleName();

	private BaseSongAdapter<T> adapter;
	protected ListView listView;

    protected static final int PAGE_SIZE = 25;

    protected abstract int getLayout();

    protected abstract BaseSongAdapter<T> getAdapter();

    protected abstract LoadHelper<T> getLoadHelper();

    public static final String UPDATE_LISTS_ACTION = "update_lists";

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		View layout = inflater.inflate(getLayout(), container, false);
		
		listView = (ListView) layout.findViewById(R.id.list_view);

		// Stored once here; the later refresh calls go back through getAdapter().
		adapter = getAdapter();

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnScrollListener(this);

		return layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        SimonLog.info(TAG, "Clicked on item in list " + position);
	}

	protected int getLoaderId() {
		return R.id.image;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Scrolling to the bottom triggers the next page; for example, first 15, visible 10 and
		// total 25 makes 25 == 25. This runs on every scroll callback while the last row stays
		// visible, not just once.
		final int lastInScreen = firstVisibleItem + visibleItemCount;

		if (lastInScreen == totalItemCount && lastInScreen > 0) {
			getLoadHelper().loadNext();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

    @Override
    public void onPause() {
        super.onPause();
        getAdapter().notifyDataSetChanged();
    }

	/**
	 * Any exception from the refresh, such as a missing adapter, is only logged.
	 */
	public void updateList() {
		try {
			SimonLog.debug(UPDATE_LISTS_ACTION, ">> updateList " + getName());
			getAdapter().notifyDataSetChanged();
		} catch (Exception e) {
			SimonLog.error(TAG, e.getMessage());
		}
	}
}
