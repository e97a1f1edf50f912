/*
 * Receives the result of logging in again with Facebook after the old Parse user was deleted. A
 * failure ends the chain with an error to the caller. A success starts the balance merge, which
 * FacebookRelogInMergeHandler finishes.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonException;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

final class FacebookRelogInCallback implements LogInCallback
{
    /**
     * Carries the caller's callback, the deleted user and the Facebook user through to the later
     * steps.
     */
    final DeleteUserCallback deleteCallback;
    
    FacebookRelogInCallback(final DeleteUserCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }
    
    @Override
    public final void done(final ParseUser parseUser, final ParseException ex) {
        if (ex != null || parseUser == null) {
            SimonLog.error(SimonUser.logTag, "LogIn user failed", ex);
            SimonSettings.getInstance().setUserIdForMergeBalance("");
            if (this.deleteCallback.callback != null) {
                this.deleteCallback.callback.done(false, new SimonException("LogIn user failed"));
            }
            return;
        }
        SimonLog.debug(SimonUser.logTag, "LogIn user successful");
        SimonUser.mergeBalance(new FacebookRelogInMergeHandler(this));
    }
}
