/*
 * Watches a Facebook session until login settles. When the session opens, it detaches itself and
 * fetches the Facebook user, and the sign-in continues in FacebookUserFetchCallback. When login
 * fails, it reports the failure and detaches. Any other state leaves it registered for the next
 * change.
 */
package com.callavex.piano.user;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.callavex.piano.SimonException;
import com.callavex.piano.SimonException.ExceptionType;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.facebook.FacebookHelper;

final class FacebookLoginCallback implements StatusCallback {

    private SimonUser.Callback callback;

    FacebookLoginCallback(SimonUser.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void call(Session session, SessionState state, Exception exception) {
        if (state == SessionState.OPENED) {
            SimonLog.debug(SimonUser.logTag, "Facebook login successful");
            // Removing itself before the fetch keeps later state changes on this session from
            // starting the fetch a second time.
            session.removeCallback(this);
            FacebookHelper.fetchCurrentUser(new FacebookUserFetchCallback(callback));
        } else if (state == SessionState.CLOSED_LOGIN_FAILED) {
            SimonLog.error(SimonUser.logTag, "Facebook login failed", exception);
            if(callback != null) {
                // A cancelled login reports failure with a null exception, while any other error
                // is wrapped in a SimonException of type FB_LOGIN.
                if (exception instanceof FacebookOperationCanceledException)
                    callback.done(false, null);
                else
                    callback.done(false, new SimonException(exception, ExceptionType.FB_LOGIN));
            }
            session.removeCallback(this);
        }
    }
}
