/*
 * Runs on the thread that ParseHelper.checkUserVerifiedEmail starts. It refreshes the current user
 * from the server, and if the email is now verified and no reward has been recorded, it grants the
 * reward. Subscribers are only marked as awarded. Everyone else gets coins added to the balance,
 * the balance is saved, the award is marked and an earn transaction is queued.
 */
package com.callavex.piano.wrappers.parse;

import android.app.Activity;

import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.parse.ParseUser;

final class EmailVerificationRewardTask implements Runnable {
	final Activity activity;
	
	EmailVerificationRewardTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final ParseUser user = SimonUser.getCurrentUser();
		try {
			// fetch blocks on the network, which is why this runs off the main thread. If it
			// fails, the emailVerified value already held by the user object is read instead.
			user.fetch();
		} catch (Throwable e1) {
			e1.printStackTrace();
		}
		final boolean emailVerified = user.getBoolean("emailVerified");
		// This flag keeps the reward from being granted twice; checkUserVerifiedEmail also checks
		// it before starting this task.
		final boolean didAwardedForEmailVerification = BalanceTableWrapper.getInstance()
				.didAwardedForEmailVerification();
		if (emailVerified && !didAwardedForEmailVerification) {
			// user just verified his own email
			AnalyticsWrapper.getAnalytics().trackEvent("Email Verification",
					"Email verified success", "", 0L);
			// subscribers are only marked as awarded, others get coins
			if (SubscriptionsHelper.hasSubscription()) {
				BalanceTableWrapper.getInstance().awardedForEmailVerification();
			} else {				
				final int numCoinsForEmailVerification = BalanceHelper.getVerifyEmailReward();
				// award the user for email verification
				BalanceTableWrapper.getInstance().addCoins(numCoinsForEmailVerification);
				// The balance is saved before it is marked as awarded, so the coins are persisted
				// even if a later step fails.
				BalanceTableWrapper.getInstance().save();
				BalanceTableWrapper.getInstance().awardedForEmailVerification();
				// The transaction row uses "emailVerified" as its item id and is queued with
				// saveEventually.
				TransactionsTableWrapper.earnCoins(numCoinsForEmailVerification, "emailVerified");
				activity.runOnUiThread(new EmptyRunnable(this));
			}
		}
	}
}
