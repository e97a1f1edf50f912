/*
 * Base for tabbed screens: onCreateView inflates getLayout(), fills a PagerAdapter with the
 * subclass's getPages(), attaches it to the ViewPager and binds the sliding tab strip to that
 * pager. Subclasses supply the pages and may swap the layout, which must still contain the
 * viewpager and sliding_tabs ids.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.android.common.view.SlidingTabLayout;
import com.callavex.piano.ui.adapters.PagerAdapter;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PagerFragment extends BaseFragment {

	protected ViewPager pager;
	protected SlidingTabLayout slidingTabLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayout(), container, false);
		
		// The child fragment manager nests the page fragments under this fragment rather than
		// under the activity.
		PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
		adapter.setData(getPages());

		pager = (ViewPager) view.findViewById(R.id.viewpager);
		pager.setAdapter(adapter);
		
		slidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.sliding_tabs);
		// The tab strip reads its tabs from the pager's adapter, so the adapter is set first.
		slidingTabLayout.setViewPager(pager);
		
		return view;
	}
	
	protected int getLayout() {
        return R.layout.fragment_pager;
	}
	
	protected abstract List<PagerAdapter.Page> getPages();
	
	private List<String> mPageNames;

	/**
	 * Each call replaces the stored list and keeps page order, so the i-th name belongs to the
	 * i-th page.
	 */
	protected void setPageNames(List<PagerAdapter.Page> pages) {
		mPageNames = new ArrayList<String>();
		for (PagerAdapter.Page page : pages) {
			mPageNames.add(page.getTitle());
		}
	}
}
