/*
 * Coin screen built on BecomeVipFragment. It turns the drawer indicator off on attach and back on
 * at destroy when the host is exactly MainActivity. onCreateView may lay the content out under an
 * overlaid action bar, then hands the view to inherited setup methods and wires the offer-wall
 * button. Each resume asks the Sponsorpay wrapper for earned coins. The wrapper reports back
 * through coinsEarned, which credits the balance, asks the UI to refresh, shows a popup and tracks
 * the event.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonException;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.ApprovedCoinsPopup;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.ads.CoinsEarnedCallback;
import com.callavex.piano.wrappers.ads.SponsorpayWrapper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class PurchaseFragment extends BecomeVipFragment implements CoinsEarnedCallback
{
	private static final String TAG = PurchaseFragment.class.getSimpleName();
	/**
	 * Argument key for the overlay flag, read in onAttach.
	 */
	public static final String KEY_ACTIONBAR_OVERLAY = "overlay";

	private boolean mOverlay = false;
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_purchase, container,
				false);

		if (mOverlay)
		{
			LinearLayout content = (LinearLayout) view
					.findViewById(R.id.fragment_purchase);
			content.setOrientation(LinearLayout.VERTICAL);

			// A width of 0 with weight 60 lets the parent LinearLayout size the content by weight,
			// e.g. 60 out of a total weight of 100 gives it 60% of the width.
			LinearLayout.LayoutParams contentParfams = new LinearLayout.LayoutParams(
					0, LinearLayout.LayoutParams.MATCH_PARENT);
			contentParfams.weight = 60f;

			TypedValue tv = new TypedValue();
			int actionBarHeight = 0;
			// If the theme has no actionBarSize the padding stays 0; otherwise the dimension is
			// turned into pixels, e.g. 56dp at density 2.0 gives 112px.
			if (getActivity().getTheme().resolveAttribute(
					android.R.attr.actionBarSize, tv, true))
				actionBarHeight = TypedValue.complexToDimensionPixelOffset(
						tv.data, getResources().getDisplayMetrics());

			// Top padding equal to the action bar height keeps the content from sitting under the
			// overlaid bar.
			content.setPadding(0, actionBarHeight, 0, 0);
			content.setLayoutParams(contentParfams);
		}

		contentView = view.findViewById(R.id.content);
		loadingLayout = (RelativeLayout) view
				.findViewById(R.id.loader_layout_dark);

		initPurchaseButtons(view);
		loadUserImage((ImageView) view.findViewById(R.id.user_image));

		checkPurchaseInitialization();

		view.findViewById(R.id.offer_1).setOnClickListener(this);

		return view;
	}

	@Override
	public void onAttach(Activity activity)
	{
		// Kept so onDestroy can reach the same host.
		mActivity = activity;

		Bundle args = getArguments();
		// onAttach runs before onCreateView, so the overlay flag is known before the layout is
		// built.
		if (args != null)
			mOverlay = args.getBoolean(KEY_ACTIONBAR_OVERLAY);

		try
		{
			// The exact class name is compared, so a subclass of MainActivity does not match.
			if (activity.getClass().getName()
					.equals(MainActivity.class.getName()))
			{
				((MainActivity) mActivity).setDrawerIndicatorEnabled(false);
			}
		}
		catch (Exception e)
		{
			SimonLog.error(TAG, e.getMessage());
		}

		super.onAttach(activity);
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// The check runs on every resume, and results come back through coinsEarned.
		SponsorpayWrapper.checkEarnedCoins(this, getActivity()); 
	}

	@Override
	public void onDestroy()
	{
		if (mActivity.getClass().getName()
				.equals(MainActivity.class.getName()))
		{
			((MainActivity) mActivity).setDrawerIndicatorEnabled(true);
		}
		super.onDestroy();
	}

	@Override
	public String getTitle()
	{
		return getString(R.string.purchase_screen_title);
	}

	@Override
	public void onClick(View v)
	{
		// The parent class handles its own buttons first, and only the offer button is handled
		// here.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.offer_1:
			AnalyticsWrapper.getAnalytics().trackEvent(getAnalyticsCategory(), "Explore offers pack clicked", "", 0);

			// When offline a popup is shown instead of the offer wall.
			if (!SimonApplication.isNetworkConnected())
			{
				BadConnectionPopup popup = BadConnectionPopup
						.newInstance(
								getString(R.string.bad_connection_msg_earn_coins_click),
								getString(R.string.dialog_confirm_report_problem_button_ok), true);
				popup.show(getActivity().getSupportFragmentManager(), null);
			}
			else
				SponsorpayWrapper.launchOfferWall(getActivity());
			break;

		default:
			break;
		}
	}

	/*
	 * Callback with the number of coins earned through the offer wall.
	 */
	@Override
	public void coinsEarned(int coins, SimonException exception)
	{
		SimonLog.debug(TAG, ">> coinsEarned " + coins);

		// Only a positive count does anything; for example, 0 coins leaves the balance and UI
		// unchanged.
		if (coins > 0)
		{
			// The credit comes first, then a broadcast so screens refresh the balance, then the
			// popup, a settings flag, and tracking with the coin count as the value.
			BalanceHelper.addCoins(coins, "com.callavex.piano.earncoins.sponsorpay");
			getActivity().sendBroadcast(new Intent("action_update_balance_in_ui"));
			new ApprovedCoinsPopup.Builder(getActivity()).setCoinsCount(coins).show();
			SimonSettings.getInstance().setSponsorpayWasUsed();
			AnalyticsWrapper.getAnalytics().trackEvent(getAnalyticsCategory(), "Explore offers pack purchased", "", coins);
		}
	}

	@Override
	protected String getAnalyticsCategory()
	{
		return "Collect coins";
	}
}
