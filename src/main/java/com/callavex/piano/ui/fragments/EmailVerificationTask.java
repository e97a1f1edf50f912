/*
 * Runs on a background thread started by VerifyEmailClickListener and rechecks whether the current
 * user's email is verified. It refetches the user and then takes one of two paths. If the email is
 * verified, it grants the email reward once to non-subscribers, records the transaction and
 * broadcasts a balance update. If not, it saves the email from the field back to the user and
 * shows an error dialog. UI work is posted to the activity's UI thread through small Runnable
 * classes, and the loading indicator is hidden on every path.
 */
package com.callavex.piano.ui.fragments;

import android.app.Activity;
import android.content.Intent;

import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.parse.TransactionsTableWrapper;
import com.parse.ParseUser;

final class EmailVerificationTask implements Runnable {
	final VerifyEmailClickListener clickListener;

	EmailVerificationTask(VerifyEmailClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		ParseUser currentUser = SimonUser.getCurrentUser();

		try {
			// A failed fetch is only printed; the verified check below then reads whatever the
			// local user object already holds.
			currentUser.fetch();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		boolean emailVerified = currentUser.getBoolean("emailVerified");

		// This flag keeps the reward from being granted twice; awardedForEmailVerification below
		// sets it.
		boolean didAwardedForEmailVerification = BalanceTableWrapper.getInstance()
				.didAwardedForEmailVerification();

		Activity activity = this.clickListener.updateFragment.getActivity();
		// A detached fragment returns a null activity; then nothing is done except hiding loading
		// at the end.
		if (activity != null) {
			if (emailVerified) {

				AnalyticsWrapper.getAnalytics().trackEvent("Email Verification",
						"Email verified success", "",
						0);

				if (!didAwardedForEmailVerification) {
					boolean hasSubscription = SubscriptionsHelper.hasSubscription();

					if (!hasSubscription) {
						final int coins = BalanceHelper.getVerifyEmailReward();
						// The balance is increased and saved, then marked as awarded, then logged
						// as an earn transaction with reason "emailVerified".
						BalanceTableWrapper.getInstance().addCoins(coins);
						BalanceTableWrapper.getInstance().save();

						BalanceTableWrapper.getInstance().awardedForEmailVerification();

						TransactionsTableWrapper.earnCoins(coins, "emailVerified");

						// Lets any receiver registered for this action refresh its balance
						// display.
						activity.sendBroadcast(new Intent("action_update_balance_in_ui"));

						AccountUpdateFragment.hideLoading();
						AccountUpdateFragment.requestVerifiedPopup(this.clickListener.updateFragment);
					} else {
						// Subscribers get no coins, only the award flag
						BalanceTableWrapper.getInstance().awardedForEmailVerification();
						AccountUpdateFragment.hideLoading();
						activity.runOnUiThread(new RefreshAfterAwardRunnable(this));
						// Returns early, so RefreshRunnable is not posted and the final
						// hideLoading is skipped; it already ran just above.
						return;
					}

				} else {
					// Already awarded: only a toast is shown, and no coins are added again.
					activity.runOnUiThread(new ShowCoinsToastRunnable(this, activity));
				}

				activity.runOnUiThread(new RefreshRunnable(this));

			} else {

				AnalyticsWrapper.getAnalytics().trackEvent("Email Verification",
						"Email verified failed", "",
						0);

				final ParseUser user = SimonUser.getCurrentUser();
				if (user != null) {
					final String email = this.clickListener.updateFragment.emailField.getText()
							.toString();
					// An empty field falls back to the user's current email, so the save below
					// still runs.
					if (!email.isEmpty()) {
						user.setEmail(email);
					} else {
						user.setEmail(user.getEmail());
					}
					// The result is handled by the fragment's saveCallback.
					user.saveInBackground(this.clickListener.updateFragment.saveCallback);
				}
				activity.runOnUiThread(new ShowVerifyErrorRunnable(this, activity));
			}
		}

		// The verified non-subscriber path reaches this line too, so hideLoading runs twice there.
		AccountUpdateFragment.hideLoading();
	}
}
