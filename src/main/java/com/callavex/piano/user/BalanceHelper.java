/*
 * Static entry points for the current user's coin balance. They obtain the BalanceTableWrapper for
 * the logged-in user, change its counters, start a background save, and log a matching entry
 * through TransactionsTableWrapper. initBalanceTable loads the balance: anonymous logins go
 * through fetchDataFromCache wrapped in a RefreshBalanceCallback, and others through a forced
 * server fetch, with the caller's callback receiving the result.
 */
package com.callavex.piano.user;

import android.content.Context;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.wrappers.parse.TransactionsTableWrapper;

public class BalanceHelper {

    static final String TAG = BalanceHelper.class.getSimpleName();

    public static final int NEED_MORE_COINS_REQUEST_CODE = 0x08;

    public static final String SING_AND_RECORD_ITEM_TYPE ="singAndRecord";
    public static final String EMAIL_VERIFIED_ITEM_TYPE ="emailVerified";
    public static final String UNLOCK_RECORDING_TRNASACTION = "UnlockRecording";

    public static void initBalanceTable(final Context context, final BalanceTableWrapper.Callback callback) {
        final BalanceTableWrapper balance = BalanceTableWrapper.getInstance();
        // A null wrapper still completes the callback as a success, so callers waiting on it
        // continue.
        if (null == balance) {
            callback.done(true, null);
            return;
        }
        if (SimonUser.getCurrentUser() != null && SimonUser.isLoggedAnonymous()) {
            balance.fetchDataFromCache(new RefreshBalanceCallback(balance, context, callback));
        } else {
            balance.fetchData(callback, true);
        }
    }

    public static void addCoins(int coinCount, String transactionId) {
        final BalanceTableWrapper balance = BalanceTableWrapper.getInstance();
        balance.addCoins(coinCount);
        balance.save();
        // write a transaction entry
        TransactionsTableWrapper.earnCoins(coinCount, transactionId);
    }


    public static void spendCoins(int coinCount, String transactionId) {
        // Zero or negative amounts are ignored, so neither a balance change nor a transaction
        // entry is written.
        if (coinCount > 0) {
            final BalanceTableWrapper balance = BalanceTableWrapper.getInstance();
            balance.spendCoins(coinCount);
            balance.save();
            // write a transaction entry
            TransactionsTableWrapper.spendCoins(coinCount, transactionId);
        }
    }


    public static int getVerifyEmailReward() {
        return 10;
    }

    public static int getNewVersionReward() {
        return 10;    }

    /**
     * Reads the configured starting balance. A value of 0 or less awards nothing; otherwise the
     * coins are added under transaction id "init".
     */
    public static void awardWithInitialCoins() {
        int initialCoins = SimonSettings.getInstance().getInitialBalance();
        if (initialCoins > 0) {
            addCoins(initialCoins, "init");
        }
    }
}
