/*
 * Presents the ways to log in or sign up (Facebook, Google+, email login, email sign-up, forgot
 * password) and a why-connect link, and reacts once one of them succeeds. onCreateView wires a
 * click listener built around this fragment to each button, and the Google+ button is shown only
 * when Play Services are available. Results come back through onActivityResult: the two email
 * request codes call onLoginSuccessful, and the Facebook code shows the loading screen and passes
 * the result to FacebookHelper. onLoginSuccessful notifies the callback set through
 * setLoginCallback, refreshes the user and coin balance, drops the previous user's cached songs
 * and highscores, and may open the email-sent screen.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.EmailSentActivity;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.LoginScreen;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.wrappers.facebook.FacebookHelper;
import com.facebook.Session;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;
import com.callavex.piano.wrappers.parse.TransactionsTableWrapper;
import com.callavex.piano.wrappers.purchase.RewardItem;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.gsdfsfa.dfgdgdf.R;

/**
 * 
 * Class serves as a interface between user wishing to login and the action to login to the server 
 *
 */
public class AccountLoginFragment extends BaseFragment implements LoginScreen {

	static final String TAG = AccountLoginFragment.class.getSimpleName();
	
	/**
	 * Set in onCreateView by casting the host activity, so it is null until the view is created
	 * and the host must be a MainActivity; onLoginSuccessful, awardForConnectToFacebook and the
	 * loading methods rely on it.
	 */
	MainActivity mainActivity;
	
	/**
	 * May stay null; onLoginSuccessful checks it before calling.
	 */
	private AccountCallback loginCallback;
	
	/**
	 * Each listener is built once per fragment instance and holds this fragment.
	 */
	private View.OnClickListener loginLinkClickListener = new LoginClickListener(this);
	private View.OnClickListener emailConnectClickListener = new SignupClickListener(this);
	private View.OnClickListener facebookConnectClickListener = new FacebookLoginClickListener(this);
	
	GooglePlusHelper.GetTokenCallback googlePlusTokenCallback = new GooglePlusHelper.GoogleLoginCallback(this);
	
	private View.OnClickListener whyConnectClickListener = new WhyShouldConnectListener(this);

	/**
	 * Shows a bad connection popup when there is no network.
	 * @return true if the network is connected
	 */
	static boolean checkNetworkConnection(AccountLoginFragment fragment) {
		// Returns false only after showing the bad connection popup; the popup goes on the
		// activity's support fragment manager, so the fragment must be attached.
		boolean connected = true;
		if (!SimonApplication.isNetworkConnected()) {
			BadConnectionPopup.newInstance(fragment.getString(R.string.bad_connection_msg_create_account),
					fragment.getString(R.string.dialog_confirm_report_problem_button_ok), true)
					.show(fragment.getActivity().getSupportFragmentManager(), null);
			connected = false;
		}
		return connected;
	}

	static void awardForConnectToFacebook(AccountLoginFragment fragment) {
		SimonLog.verbose(TAG, "awardForConnectToFaceboock");
		// Subscribers get no Facebook reward. Otherwise a single-use reward is paid only while the
		// balance table says Facebook was never connected. For example, a single-use reward on an
		// account that has already connected adds nothing, while a reusable reward pays on every
		// call.
		if (SubscriptionsHelper.hasSubscription()) {
			SimonLog.verbose(TAG, "User has Subscription so awarding is canceled");
		}
		else {
			RewardItem rewardItem = SimonSettings.getInstance().getRewardItemFBConnect();
			// single use rewards are given only on the first Facebook connection
			if (rewardItem != null
					&& (!rewardItem.isSingleUse() || !BalanceTableWrapper.getInstance().didConnectToFacebook())) {
				// A missing coin count pays zero coins, but the transaction and the connected flag
				// are still recorded.
				int coins = 0;
				if (rewardItem.getCointsCount() != null) {
					coins = rewardItem.getCointsCount();
				}
				// Coins are added and the balance saved before the transaction is logged and the
				// connected flag set; the activity's displayed balance is refreshed last.
				BalanceTableWrapper.getInstance().addCoins(coins);
				BalanceTableWrapper.getInstance().save();
				TransactionsTableWrapper.earnCoins(coins, rewardItem.getId());
				BalanceTableWrapper.getInstance().connectedToFacebook();
				fragment.mainActivity.updateCoinsBalance();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainActivity = (MainActivity) getActivity();

		View v = inflater.inflate(R.layout.fragment_account_login, container, false);
		v.findViewById(R.id.fb_connect_button).setOnClickListener(facebookConnectClickListener);
		
		View googlePlusButton = v.findViewById(R.id.gplus_connect_button);
		// Any Play Services status other than SUCCESS hides the Google+ button with GONE, so it
		// takes no space and has no listener.
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity().getApplicationContext()) == ConnectionResult.SUCCESS) {
			googlePlusButton.setOnClickListener(new GooglePlusSignInListener(this));
			googlePlusButton.setVisibility(View.VISIBLE);
		}
		else {
			googlePlusButton.setVisibility(View.GONE);
		}
		
		v.findViewById(R.id.why_connect_link).setOnClickListener(whyConnectClickListener);
		v.findViewById(R.id.login_link).setOnClickListener(loginLinkClickListener);
		v.findViewById(R.id.mail_connect_button).setOnClickListener(emailConnectClickListener);
		v.findViewById(R.id.forgot_password_link).setOnClickListener(new ForgotPasswordListener(this));

		return v;
	}
	
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Email results that are not RESULT_OK, and results of any other request code, are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        SimonLog.verbose(TAG, "onActivityResult, requestCode " + requestCode + ", resultCode " + resultCode);

        // login with email
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                onLoginSuccessful();
            }
        }
        // signup with email
        else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                onLoginSuccessful();
            }
        }
        // Facebook authorization
        else if (requestCode == Session.DEFAULT_AUTHORIZE_ACTIVITY_CODE) {
            // The loading screen appears only when authorization succeeds, but FacebookHelper
            // receives every result for this code, including cancelled ones.
            if (resultCode == Activity.RESULT_OK) {
            	showLoadingProgress();
            }
            FacebookHelper.onActivityResult(requestCode, resultCode, data, this.mainActivity);
        }
    }
    
	@Override
	public void onLoginSuccessful() {
		SimonLog.verbose(TAG, "onLoginSuccessful");

		// The owner's callback runs first, before the user is refreshed from the device.
		if (loginCallback != null) {
			loginCallback.onCompleted();
		}
		
		 SimonUser.updateUserFromDevice();

		mainActivity.updateCoinsBalance();
		
		// Because the currently logged in user has changed, clear all cached songs of the previous user (if any)
		MySongs.saveMySongsToDBAsync();
		// The save is started before the in-memory list is cleared, so the previous user's songs
		// are handed to the database first.
		MySongs.clear();
		// Same with the cached highscores list
		HighscoreTableWrapper.cleanRecentResults();
		
		// The email-sent screen is only for plain email accounts: neither Facebook nor Google+ is
		// linked, the email-verification award has not been paid, and there is no subscription.
		if (!SimonUser.isConnectedToFacebook() && !SimonUser.isConnectedToGooglePlus()) {
			
			if (!BalanceTableWrapper.getInstance().didAwardedForEmailVerification() && 
					!SubscriptionsHelper.hasSubscription()) {
				Intent intent = new Intent(mainActivity, EmailSentActivity.class);
				mainActivity.startActivity(intent);
			}
		}
	}
	
	/**
	 * Replaces any earlier callback; it must be set before onLoginSuccessful runs for the owner to
	 * be told of the login.
	 */
	public void setLoginCallback(AccountCallback loginCallback) {
		this.loginCallback = loginCallback;
	}
	
	@Override
	public void showLoadingProgress() {
		SimonLog.debug(TAG, ">> showLoadingProgress");
		// Both loading methods use LoadingActivity's static calls, so hiding needs no reference to
		// the activity that showed it.
		LoadingActivity.startLoading(mainActivity);
	}

	@Override
	public void hideLoadingProgress() {
		SimonLog.debug(TAG, ">> hideLoadingProgress"); 
		LoadingActivity.finishLoading();
	}
	
}
