/*
 * User-saved listener that starts balance table setup. It unregisters itself first, then
 * initializes the balance table, and InitBalanceTableCallback reports to the stored result
 * callback.
 */
package com.callavex.piano.user;

import android.content.Context;

import com.callavex.piano.utils.ResultCallback;

final class UserSavedInitCallback implements SimonUser.UserSavedListener {
    final Context context;
    final ResultCallback callback;

    UserSavedInitCallback(Context context, ResultCallback resultCallback) {
        this.context = context;
        this.callback = resultCallback;
    }

    @Override
    public final void saved() {
        SimonUser.setUserSavedListener(null);
        BalanceHelper.initBalanceTable(context, new InitBalanceTableCallback(this));
    }
}
