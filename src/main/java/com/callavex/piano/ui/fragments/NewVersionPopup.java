/*
 * Shows a dialog announcing a new app version. The static factory packs a feature list, a
 * mandatory flag and a message into the fragment arguments, onCreate unpacks them into fields, and
 * onCreateView builds the list, title and buttons from those fields. The fields are only filled
 * when the arguments were set before onCreate, as the factory does. A click on update opens the
 * store page and leaves the dialog open, while a click on skip records the skip and dismiss the
 * dialog.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.ui.uiutils.PopupsHelper;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class NewVersionPopup extends SimonDialogFragment implements View.OnClickListener {

	private String[] mFeatures;
	private boolean mIsMandatory;
	private String mMessage;
	
	/**
	 * Values go into the arguments Bundle rather than straight into fields, because the framework
	 * keeps arguments when it recreates the fragment. The keys must match the ones onCreate reads.
	 */
	public static NewVersionPopup newInstatnce(String[] features, boolean isMandatory, String message) {
		Bundle args = new Bundle();
		args.putStringArray("new_version_extra_features", features);
		args.putBoolean("new_version_extra_mandatory", isMandatory);
		args.putString("new_version_extra_message", message);
		
		NewVersionPopup fragment = new NewVersionPopup();
		fragment.setArguments(args);
		return fragment;
	}
	
	private static final String TAG = NewVersionPopup.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if(args != null) {
			mFeatures = args.getStringArray("new_version_extra_features");
			// Each feature is trimmed in place and null entries are left as they are, so "  New
			// songs " becomes "New songs".
			if(mFeatures != null) {
				for (int i = 0; i < mFeatures.length; i++) {
					if(mFeatures[i] != null)
						mFeatures[i] = mFeatures[i].trim();
				}
			}
			// A missing key gives false, so the dialog is optional unless the flag was set.
			mIsMandatory = args.getBoolean("new_version_extra_mandatory", false);
			mMessage = args.getString("new_version_extra_message");
			SimonLog.verbose(TAG, "received from intent, features " + mFeatures
					+ ", isMandatoryVersion " + mIsMandatory + ", message "+ mMessage);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.new_version_popup, container, false);
		// Without features the list view gets no adapter and stays empty.
		if(mFeatures != null) {
			ListView listView = (ListView) contentView.findViewById(R.id.features_list);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.new_version_list_item, R.id.feature_text, mFeatures);
			listView.setAdapter(adapter);
		}
		// INVISIBLE hides the skip button but keeps its space, so the rest of the layout does not
		// shift.
		if(mIsMandatory)
			contentView.findViewById(R.id.skip_btn).setVisibility(View.INVISIBLE);
		// With no message the title keeps the text from the layout.
		if(mMessage != null) {
			TextView titleText = (TextView) contentView.findViewById(R.id.new_version_title);
			titleText.setText(mMessage);
		}
		contentView.findViewById(R.id.update_btn).setOnClickListener(this);
		contentView.findViewById(R.id.skip_btn).setOnClickListener(this);
		
		setBackgroundColor();
		
		return contentView;
	}
	
	@Override
	public void onStart() {
		SimonLog.verbose(TAG, ">> onStart");
		// The screen is tracked each time the dialog starts, so a restart counts again.
		AnalyticsWrapper.getAnalytics().trackScreen("New version available");
		super.onStart();
		SimonLog.verbose(TAG, "<< onStart");
	}
	
	@Override
	public void onClick(View view) {
		SimonLog.verbose(TAG, "onClick, " + view.getId());
		// Views other than the two buttons fall through and do nothing.
		switch (view.getId()) {
			case R.id.update_btn:
				AnalyticsWrapper.getAnalytics().trackEvent("New version available",
						"Update clicked", "", 0);
				SimonApplication.openMarketPlacePage(getActivity());
				break;
	
			case R.id.skip_btn:
				AnalyticsWrapper.getAnalytics().trackEvent("New version available",
						"Skip clicked", "", 0);
				// The skip is recorded before the dialog goes away.
				PopupsHelper.setNewVersionWasSkiped(true);
				dismiss();
				break;
		}
	}
}
