package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Class creates fragment which controls account updates
 *
 */
public class AccountFragment extends BaseFragment {

	private final static String TAG = AccountFragment.class.getSimpleName();

	private AccountUpdateFragment updateFragment;
	private AccountLoginFragment loginFragment;

	private boolean isResumed = false;

	private FragmentTransaction pendingTransaction;

	/**
	 * When set, the next onResume switches to the song book.
	 */
	boolean showSongBookOnResume = false;
	/**
	 * Each callback holds this fragment so child fragments can report back without referencing it
	 * directly.
	 */
	private AccountCallback loginCallback = new AccountLoaderHideCallback(this);
    private VoidCallback logoutCallback = new AccountLogoutCallback(this);

	/**
	 * Requests the song book to be shown on the next resume.
	 */
	static boolean showSongBookOnNextResume(AccountFragment fragment) {
		// Only sets the flag. The switch happens in the next onResume, once the activity can
		// safely change fragments. Always returns true.
		fragment.showSongBookOnResume = true;
		return true;
	}

	/**
	 * Function used for initial work
	 * 
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_container, container, false);
		AnalyticsWrapper.getAnalytics().trackScreen("Account");
		return view;
	}

	/**
	 * Function used for create title of the window
	 * @return title message
	 */
	@Override
	public String getTitle() {
		return getString(R.string.account_title);
	}

	/**
	 * Function used for showing the login view
	 * 
	 */
	final void showAccountLoginFragment() {
		SimonLog.verbose(TAG, "showAccountLoginFragment");

		// Created once and reused, so the callback is attached only once.
		if (loginFragment == null) {
			loginFragment = new AccountLoginFragment();
			loginFragment.setLoginCallback(loginCallback);
		}
		showChildFragment(loginFragment);
	}

	/**
	 * Function used for select the proper view  
	 * @param targetFragment - view to be visible
	 */
	private void showChildFragment(Fragment targetFragment) {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_container, targetFragment);

		// Commits only while resumed. Otherwise the transaction is kept and committed in onResume.
		// Only the latest pending transaction is kept; an earlier one is dropped.
		if (isResumed) {
			ft.commit();
		} else {
			pendingTransaction = ft;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Cleared before the state is saved, because a commit after saving state throws an
		// IllegalStateException.
		isResumed = false;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPause() {
		super.onPause();
		isResumed = false;
	}

	/**
	 * Function used for showing the view that matches the user's login state. 
	 *  
	 */
	@Override
	public void onResume() {
		SimonLog.verbose(TAG, " >> onResume");
		super.onResume();

		// Handled before choosing a child view. The flag is reset so the switch happens once. The
		// cast assumes the host is MainActivity.
		if (showSongBookOnResume) {
			Activity activity = getActivity();
			if (activity != null) {
				((MainActivity)activity).showSongBookFragment();
				activity.invalidateOptionsMenu();
			}
			showSongBookOnResume = false;
		}

		// isResumed is still false here, so the chosen child is always stored as pending and then
		// committed just below.
		if (SimonUser.getCurrentUser() == null || SimonUser.isLoggedAnonymous()) {
			showAccountLoginFragment();
		} 
		else {
			SimonLog.verbose(TAG, "showAccountUpdateFragment");

			if (updateFragment == null) {
				updateFragment = new AccountUpdateFragment();
                updateFragment.setLogoutCallback(logoutCallback);
			}
			showChildFragment(updateFragment);
		}

		if (pendingTransaction != null) {
			pendingTransaction.commit();
			pendingTransaction = null;
		}

		// Set only after the pending commit, so later calls to showChildFragment commit directly.
		isResumed = true;

		// update drawer view in MainActivity
		Activity activity = getActivity();
		if (activity != null) {
			activity.sendBroadcast(new Intent("update_drawer"));
		}
		SimonLog.verbose(TAG, " << onResume");
	
	}

	/**
	 * Function used to obtain the state of the login process
	 * 	 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SimonLog.verbose(TAG, " >> onActivityResult, requestCode " + requestCode + ", resultCode " + resultCode);

		// current 'operation mode' is login
		if (loginFragment != null) {
			loginFragment.onActivityResult(requestCode, resultCode, data);
		}

		// current 'operation mode' is update
		if (updateFragment != null) {
			updateFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
