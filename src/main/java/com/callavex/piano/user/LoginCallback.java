/*
 * Handles the Parse login started by UserLoginQueryCallback. A successful login merges balances
 * before anything is reported. A failed login clears the stored merge user id, then hands the user
 * and error straight to the login callback, if one is set.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonSettings;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class LoginCallback implements LogInCallback {
    final UserLoginQueryCallback parent;

    LoginCallback(UserLoginQueryCallback caller) {
        this.parent = caller;
    }

    @Override
    public final void done(ParseUser user, ParseException e) {
        if (e == null && user != null) {
            SimonUser.mergeBalance(new MergeBalanceResultCallback(this, user, e));
        } else {
            SimonSettings.getInstance().setUserIdForMergeBalance("");
            if(parent.callback != null)
                parent.callback.done(user, e);
        }
    }
}
