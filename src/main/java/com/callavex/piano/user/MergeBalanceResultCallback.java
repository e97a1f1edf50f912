/*
 * Ends the login after the balance merge. The merge outcome is ignored, and the login callback, if
 * set, receives the logged-in user and the original login exception.
 */
package com.callavex.piano.user;

import com.parse.ParseException;
import com.parse.ParseUser;

final class MergeBalanceResultCallback implements SimonUser.MergeBalanceCallback {
    final LoginCallback parent;
    final ParseUser user;
    final ParseException exception;

    MergeBalanceResultCallback(LoginCallback cb, ParseUser parseUser, ParseException pe) {
        this.parent = cb;
        this.user = parseUser;
        this.exception = pe;
    }

    @Override
    public final void done(boolean success, Exception exception) {
        if (parent.parent.callback != null)
            parent.parent.callback.done(user, this.exception);
    }
}
