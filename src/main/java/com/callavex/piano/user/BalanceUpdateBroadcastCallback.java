/*
 * Balance callback that, on success, broadcasts updateCoinsIntentAction through the updater's
 * context. It then always forwards the result and exception to the updater's own callback.
 */
package com.callavex.piano.user;

import android.content.Intent;

final class BalanceUpdateBroadcastCallback implements BalanceTableWrapper.Callback {

    final RefreshBalanceCallback updater;

    BalanceUpdateBroadcastCallback(RefreshBalanceCallback updater) {
        this.updater = updater;
    }

    @Override
    public final void done(boolean res, Exception exception) {
        if(res) {
            updater.context.sendBroadcast(new Intent("updateCoinsIntentAction"));
        }
        updater.callback.done(res, exception);
    }
}
