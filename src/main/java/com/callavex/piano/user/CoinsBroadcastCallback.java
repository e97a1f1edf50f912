/*
 * Balance callback that ignores its result and exception and always broadcasts
 * updateCoinsIntentAction through the application instance.
 */
package com.callavex.piano.user;

import android.content.Intent;

import com.callavex.piano.SimonApplication;

final class CoinsBroadcastCallback implements BalanceTableWrapper.Callback {
    @Override
    public final void done(boolean res, Exception exception) {
        SimonApplication application = SimonApplication.getInstance();
        application.sendBroadcast(new Intent("updateCoinsIntentAction"));
    }
}
