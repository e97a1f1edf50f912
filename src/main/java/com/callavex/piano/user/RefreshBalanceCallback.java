/*
 * After a first step finishes, starts a second balance fetch with the flag true. On success that
 * fetch reports to a BalanceUpdateBroadcastCallback wrapping this object; on failure it reports
 * straight to the stored callback.
 */
package com.callavex.piano.user;

import android.content.Context;

final class RefreshBalanceCallback implements BalanceTableWrapper.Callback {
    final BalanceTableWrapper wrapper;
    final Context context;
    final BalanceTableWrapper.Callback callback;

    RefreshBalanceCallback(BalanceTableWrapper wrapper, Context context, BalanceTableWrapper.Callback callback) {
        this.wrapper = wrapper;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void done(boolean success, Exception e) {
        if (success) {
            this.wrapper.fetchData(new BalanceUpdateBroadcastCallback(this), true);
        } else {
            this.wrapper.fetchData(this.callback, true);
        }
    }
}
