/*
 * Frameless, full-theme dialog announcing VIP approval, which posts a VipApprovedDismissRunnable
 * three seconds after its view is created.
 */
package com.callavex.piano.ui.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gsdfsfa.dfgdgdf.R;

public class VipApprovedDialog extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View vipApprovedDialog = inflater.inflate(R.layout.dialog_vip_approved, container, false);

		// The Handler binds to the calling thread's looper, the main thread during onCreateView,
		// so the runnable runs there; each new view posts another one.
		new Handler().postDelayed(new VipApprovedDismissRunnable(this), 3000);

		// Semi-transparent black background
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Integer.MIN_VALUE));

		return vipApprovedDialog;
	}
}
