/*
 * Shows each stored string in the row title as LanguageUtils.getDisplayLanguage renders it,
 * reusing rows through a tag-cached title view.
 */
package com.callavex.piano.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.callavex.piano.utils.LanguageUtils;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Adapter that shows languages by their display names
 */
public class LanguagesAdapter extends ArrayAdapter<String> {

	public LanguagesAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
		super(context, resource, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			view = super.getView(position, convertView, parent);
			// The title TextView is cached as the view's tag on first inflation so recycled rows
			// skip the lookup; the layout must contain R.id.title.
			view.setTag(view.findViewById(R.id.title));
		} else {
			view = convertView;
		}

		// Text is set on every call, including recycled rows where the parent's getView is
		// skipped.
		String displayLanguage = LanguageUtils.getDisplayLanguage(getItem(position));
		((TextView) view.getTag()).setText(displayLanguage);

		return view;
	}

}
