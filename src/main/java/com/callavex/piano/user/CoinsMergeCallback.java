/*
 * Final step of a balance merge: once the current user's balance has been fetched, it adds the
 * merged user's coins to it, saves it, clears the pending merge id and reports success to the
 * merge callback.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonSettings;

final class CoinsMergeCallback implements BalanceTableWrapper.Callback {
    final BalanceTableWrapper wrapper;
    final BalanceTableWrapper userToMergeBalance;
    final SimonUser.MergeBalanceCallback callback;

    CoinsMergeCallback(BalanceTableWrapper wrapper, BalanceTableWrapper userToMergeBalance, SimonUser.MergeBalanceCallback callback) {
        this.wrapper = wrapper;
        this.userToMergeBalance = userToMergeBalance;
        this.callback = callback;
    }

    @Override
    public final void done(boolean success, Exception e) {
        if (success) {
            this.wrapper.addCoins(this.userToMergeBalance.getCoinsBalance());
            this.wrapper.save();
            SimonSettings.getInstance().setUserIdForMergeBalance("");
            this.callback.done(true, null);
        } else {
            // On failure the merge id stays stored, so a later mergeBalance call tries the merge
            // again.
            this.callback.done(false, e);
        }
    }
}
