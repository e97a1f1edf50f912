/*
 * Shows the UI language codes sorted with LanguageNameComparator. Tapping one records an analytics
 * event for the change, switches the language and pops the back stack. Subclasses can change the
 * codes and the analytics action through the protected hooks.
 */
package com.callavex.piano.ui.fragments;

import android.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;

import com.callavex.piano.ui.adapters.LanguagesAdapter;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LanguagesListFragment extends ListFragment implements AdapterView.OnItemClickListener {

	protected String[] contentData;

	@Override
	public void onStart() {
		super.onStart();

		// Rebuilt on every start; contentData keeps the sorted order so a list position maps to
		// its code.
		contentData = getListData();
		setListAdapter(new LanguagesAdapter(getActivity(), R.layout.language_list_item, R.id.title, contentData));
		getListView().setOnItemClickListener(this);
	}
	protected List<String> getCodes() {
		// Copied into an ArrayList so sorting does not reorder the array returned by
		// getUiLanguageCodes.
		return new ArrayList<String>(Arrays.asList(LanguageUtils.getUiLanguageCodes()));
	}

	protected String[] getListData() {
		List<String> nativeCodes =getCodes();
		Collections.sort(nativeCodes, new LanguageNameComparator(this) );
		return nativeCodes.toArray(new String[nativeCodes.size()]);

	}

	protected void onItemClick(String itemData) {
		//Monitor the change and its direction
		String currentCode = null;
		// An analytics failure is logged and does not stop the language change below.
		try {
			//Gets the current code
			currentCode = LanguageUtils.getCurrentLanguage();
			analyticsLangChanged(currentCode,itemData);
		} catch (Throwable e) {
			SimonLog.error("LanguagesListFragment",e.getMessage());
		}
        // Runs even if reading the current language threw; only the analytics event is lost then.
        LanguageUtils.changeLang(itemData);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			String itemData = contentData[position];
			onItemClick(itemData);
			// Leaves this screen only after the change; any error in the lookup, change or pop is
			// logged.
			getActivity().getFragmentManager().popBackStack();
		} catch (Throwable e) {
			SimonLog.error("LanguagesListFragment",e.getMessage());
		}
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}

	protected void analyticsLangChanged(String currentCode, String itemData) {
		AnalyticsWrapper.getAnalytics().trackEvent("Settings",
				analyticsLangChangedAction(),
				String.format("from: %s to: %s", currentCode, itemData),0L);
	}

	/**
	 * Subclasses override this to label a different kind of language change.
	 */
	protected String analyticsLangChangedAction() {
		return "change ui language";
	}
}
