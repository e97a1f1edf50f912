/*
 * Receives help items keyed by language and shows the list for the current UI language in the help
 * fragment as a list adapter, falling back to the "en" list.
 */
package com.callavex.piano.ui.fragments;

import android.widget.ArrayAdapter;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.helpcenter.HelpCenter;
import com.callavex.piano.helpcenter.HelpItem;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

import java.util.HashMap;
import java.util.List;

final class HelpDataCallback implements HelpCenter.FetchHelpDataCallback {
    final HelpFragment fragment;

    HelpDataCallback(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void done(HashMap<String, List<HelpItem>> helpItemsParam, Throwable exception) {
        HashMap helpItemsMap = (HashMap) helpItemsParam;
        try {
            // A null or empty map counts as failure; the exception's message is logged when there
            // is one, otherwise a fixed text.
            if (helpItemsMap == null || helpItemsMap.isEmpty()) {
                String error;
                if (exception != null) {
                    error = exception.getMessage();
                } else {
                    error = "Unknown error";
                }
                SimonLog.error(HelpFragment.TAG, error);
                return;
            }
            fragment.helpItems = (List) helpItemsMap.get(SimonSettings.getInstance().getCurrentUiLanguage());
            if (fragment.helpItems == null) {
                // Only tried when the current language has no entry in the map.
                fragment.helpItems = (List) helpItemsMap.get("en");
            }
            fragment.helpAdapter = new ArrayAdapter<>(fragment.hostActivity, R.layout.help_center_list_item, R.id.name, fragment.helpItems);
            fragment.setListAdapter(fragment.helpAdapter);
            fragment.showContent();
        } catch (Throwable t) {
            SimonLog.error(HelpFragment.TAG, t.getMessage());
        }
    }
}
