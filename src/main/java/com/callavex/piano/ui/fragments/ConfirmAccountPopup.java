/*
 * Asks the user to confirm an account shown by stage name, email and thumbnail, all passed as
 * arguments. Each Yes/No button sets buttonClicked, dismisses the dialog, notifies the host
 * activity if it implements ConfirmAccountPopupListener, and records an analytics event. onDismiss
 * records "No" only when no button set the flag, so closing the dialog another way still counts as
 * a refusal.
 */
package com.callavex.piano.ui.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.tasks.LoadThumbnailTask;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Popup asking the user to confirm the account identity
 */
public class ConfirmAccountPopup extends SimonDialogFragment implements
		View.OnClickListener {

	/**
	 * These keys are shared by newInstance, which writes them, and onCreateView, which reads them.
	 */
	public static final String KEY_THUMBNAIL_URL = "thumbnailUrl";
	public static final String KEY_EMAIL = "email";
	public static final String KEY_STAGE_NAME = "stageName";
	private static final String logTag=ConfirmAccountPopup.class.getSimpleName();
	private TextView stageNameView;
	private TextView emailView;
	private ImageView thumbnailView;
	private String email;
	/**
	 * Lets onDismiss tell a button-driven dismissal from any other.
	 */
	private boolean buttonClicked;
	
	public static ConfirmAccountPopup newInstance(String stageName,String email,String thumbnailUrl) {
		Bundle bundle = new Bundle();
		bundle.putString(KEY_STAGE_NAME,stageName);
		bundle.putString(KEY_EMAIL,email);
		bundle.putString(KEY_THUMBNAIL_URL,thumbnailUrl);
		ConfirmAccountPopup retVal=new ConfirmAccountPopup();
		retVal.setArguments(bundle);
		return retVal;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_confirm_account_popup, container, false);
		
		stageNameView = ((TextView)rootView.findViewById(R.id.stage_name));
		emailView = ((TextView)rootView.findViewById(R.id.email));
		thumbnailView = (ImageView) rootView.findViewById(R.id.thumbnail);
		
		rootView.findViewById(R.id.nope_button).setOnClickListener(this);
		rootView.findViewById(R.id.yep_button).setOnClickListener(this);
		
		Bundle args = getArguments();
		String stageName = args.getString(KEY_STAGE_NAME);
		SimonLog.info(logTag,  "received stage name " + stageName);
		// A null value leaves the text the layout provides.
		if(stageName!=null)
			stageNameView.setText(stageName);
		
		email = args.getString(KEY_EMAIL);
		SimonLog.info(logTag,  "received email " + email);
		if(email!=null)
			emailView.setText(email);
		
		String thumbnailUrl = args.getString(KEY_THUMBNAIL_URL);
		SimonLog.info(logTag,  "received thumbnailUrl " + thumbnailUrl);
		// A null or empty URL skips loading, so the thumbnail keeps its layout image.
		if(thumbnailUrl!=null && !thumbnailUrl.isEmpty()) {
			LoadThumbnailTask loadimageTask=new LoadThumbnailTask(thumbnailView);
			loadimageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{thumbnailUrl});		
		}
		setBackgroundColor();

		AnalyticsWrapper.getAnalytics().trackScreen("Confirm Identity screen");
		return rootView;
	}
	
	protected void onCancelClick() {
		SimonLog.info(logTag, "onCancelClick");
		// Set before dismissing so the onDismiss triggered by this dismissal does not record a
		// second "No".
		buttonClicked = true;
		getDialog().dismiss();
		// A host activity that does not implement the listener gets no callback; the dialog still
		// closes.
		if(getActivity() instanceof ConfirmAccountPopupListener) {
			((ConfirmAccountPopupListener) getActivity()).onPopupCancelClicked();
		}
		AnalyticsWrapper.getAnalytics().trackEvent("Confirm Identity", "No", "",0L);
	}
	protected void onConfirmClick() {
		SimonLog.info(logTag, "onConfirmClick");
		buttonClicked = true;
		getDialog().dismiss();
		if(getActivity() instanceof ConfirmAccountPopupListener) {
			((ConfirmAccountPopupListener) getActivity()).onPopupConfirmClicked();
		}
		AnalyticsWrapper.getAnalytics().trackEvent("Confirm Identity", "Yes", "",0L);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.nope_button:
			onCancelClick();
			break;
		case R.id.yep_button:
			onConfirmClick();
			break;
		} 
	}
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Tracks "No" when the dialog is dismissed without a button click, e.g. when cancelled
		super.onDismiss(dialog);
		if(!buttonClicked)
			AnalyticsWrapper.getAnalytics().trackEvent("Confirm Identity", "No", "",0L);
	}

	/**
	 * Implemented by the host activity; its methods are called after the dialog has been told to
	 * dismiss.
	 */
	public interface ConfirmAccountPopupListener {
		
		void onPopupCancelClicked();
		void onPopupConfirmClicked();

	}

}
