/*
 * Shows a network-problem dialog whose message, button label and behaviour come from its
 * arguments. The newInstance factories pack two flag bits into those arguments, and onCreate reads
 * them back. On each resume an autoclosable popup either dismisses at once if the network is
 * already connected, or starts a background thread running a NetworkWaitRunnable built with this
 * popup. onPause interrupts that thread. The button always closes a cancellable popup; a
 * non-cancellable one closes only when the network is connected.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class BadConnectionPopup extends SimonDialogFragment implements
		View.OnClickListener {
	final String logTag=getClass().getSimpleName();
	/**
	 * Bit values combined with OR: 1 alone is cancellable only, 2 alone is autoclosable only, and
	 * 3 is both.
	 */
	public static final int FLAG_CANCELLABLE =1;
	public static final int FLAG_AUTOCLOSABLE=2;
	private Thread backgroundThread;
	private boolean cancellable;
	private boolean autoclosable;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args=getArguments();
		// Bundle.getBoolean returns false for an absent key, so a missing flag means the behaviour
		// is off.
		cancellable=args.getBoolean("cancellable_extra");
		autoclosable=args.getBoolean("autoclosable_extra");
		// When this is false, back-press and outside-touch dismissal are blocked, so the button is
		// the only way out.
		setCancelable(cancellable);
	}
	/**
	 * Built once when the fragment is constructed, before onCreate, and reused by every thread
	 * that onResume starts.
	 */
	private Runnable connectionChecker=new NetworkWaitRunnable(this);
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_bad_connection_popup, container, false);
		View retryButton = rootView.findViewById(R.id.retry_btn);
		retryButton.setOnClickListener(this);
	    ((TextView)rootView.findViewById(R.id.retry_btn)).setText(getArguments().getString("button_title_extra",getString(R.string.retry)));
		((TextView)rootView.findViewById(R.id.bad_connection_message)).setText(getArguments().getString("message_extra",getString(R.string.bad_connection_message)));
		setBackgroundColor();
		return rootView;
	}

	@Override
	public void onStart() {
		SimonLog.info(logTag, " >> onStart");
		AnalyticsWrapper.getAnalytics().trackScreen("Internet Disconnection Popup");
		super.onStart();
		SimonLog.info(logTag, " << onStart");
	}
	@Override
	public void onResume() {
		SimonLog.info(logTag, " >> onResume");
		// Checked on every resume, so coming back after the connection returns closes the popup
		// without user action; non-autoclosable popups never start a thread.
		if(SimonApplication.isNetworkConnected() && autoclosable) {
			dismiss();
		}
		else if (autoclosable){
			// A new Thread is created on each resume because a Java thread cannot be started
			// twice.
			backgroundThread=new Thread(connectionChecker);
			backgroundThread.start();
		}
		SimonLog.info(logTag, " << onResume");
		super.onResume();
	}
	@Override
	public void onPause() {
		SimonLog.info(logTag, " >> onPause");
		// Stops the checker started in the matching onResume.
		if(backgroundThread!=null&&backgroundThread.isAlive()) {
			backgroundThread.interrupt();
			SimonLog.info(logTag, "bgThread interupted");
		}
		super.onPause();
		SimonLog.info(logTag, " << onPause");
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.retry_btn:
			// Cancellable means any click dismisses; otherwise a click while offline does nothing
			// and the popup stays.
			if(cancellable)
				dismiss();
			else
			{
				if (SimonApplication.isNetworkConnected())
					dismiss();
			}
			break;
		}
		
	}
	
	public static BadConnectionPopup newInstance(int messageId, int buttonId, int flags) {
		return newInstance(
				SimonApplication.getInstance().getResources().getString(messageId),
				SimonApplication.getInstance().getResources().getString(buttonId),
				flags
		);
	}
	public static BadConnectionPopup newInstance(String message, String buttonTitle, int flags) {
		Bundle bd = new Bundle();
		bd.putString("message_extra", message);
		bd.putString("button_title_extra",buttonTitle);
		// Each flag is tested by its own bit, e.g. flags 2 gives cancellable false and
		// autoclosable true.
		bd.putBoolean("cancellable_extra", (flags & FLAG_CANCELLABLE) != 0);
		bd.putBoolean("autoclosable_extra",(flags & FLAG_AUTOCLOSABLE) != 0);
		BadConnectionPopup retVal = new BadConnectionPopup();
		retVal.setArguments(bd);
		return retVal;
	}
	/**
	 * cancellable true maps to flags 3 and false to flags 2.
	 */
	public static BadConnectionPopup newInstance(String message, String buttonTitle,boolean cancellable) {
		// Popups built by this overload are always autoclosable.
		return newInstance(message, buttonTitle, (cancellable ? FLAG_CANCELLABLE | FLAG_AUTOCLOSABLE : FLAG_AUTOCLOSABLE));
	}
	public static BadConnectionPopup newInstance(int messageId, int buttonId,boolean cancellable) {
		return newInstance(SimonApplication.getInstance().getResources().getString(messageId),
				SimonApplication.getInstance().getResources().getString(buttonId),
				cancellable);
	}
	
	/**
	 * Uses strings from the given activity and is both cancellable and autoclosable.
	 */
	public static BadConnectionPopup newInstanceDefault(
			Activity activity) {
		return newInstance(activity.getString(R.string.bad_connection_msg),
				activity.getString(R.string.dialog_confirm_report_problem_button_ok),
				FLAG_CANCELLABLE|FLAG_AUTOCLOSABLE);
		
	}
}
