/*
 * Returns the name of the first "com.google" account known to AccountManager, or null when the
 * device has none.
 */
package com.callavex.piano.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class UserEmailFetcher {

	public static String getEmail(Context context) {
		AccountManager accountManager = AccountManager.get(context);
		Account[] accounts = accountManager.getAccountsByType("com.google");
		Account account;
		if (accounts.length > 0) {
			account = accounts[0];
		} else {
			account = null;
		}

		if (account == null) {
			return null;
		} else {
			return account.name;
		}
	}
}
