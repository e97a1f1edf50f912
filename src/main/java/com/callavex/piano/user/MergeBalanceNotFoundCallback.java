/*
 * First step of a balance merge, run after the merged user's balance is fetched. On success it
 * fetches the current user's balance with the next callback. A BalanceNotFoundException means
 * there is nothing to merge, so it counts as success.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonSettings;

final class MergeBalanceNotFoundCallback implements BalanceTableWrapper.Callback {
    final BalanceTableWrapper wrapper;
    final BalanceTableWrapper.Callback callback;
    final SimonUser.MergeBalanceCallback mergeCallback;

    MergeBalanceNotFoundCallback(BalanceTableWrapper wrapper, BalanceTableWrapper.Callback callback, SimonUser.MergeBalanceCallback mergeCallback) {
        this.wrapper = wrapper;
        this.callback = callback;
        this.mergeCallback = mergeCallback;
    }

    @Override
    public final void done(boolean success, Exception e) {
        if (success) {
            this.wrapper.fetchData(this.callback);
        } else {
            if (e != null && (e instanceof BalanceTableWrapper.BalanceNotFoundException)) {
                // Clearing the id here stops mergeBalance from retrying a user whose balance was
                // not found.
                SimonSettings.getInstance().setUserIdForMergeBalance("");
                this.mergeCallback.done(true, null);
            } else {
                this.mergeCallback.done(false, e);
            }
        }
    }
}
