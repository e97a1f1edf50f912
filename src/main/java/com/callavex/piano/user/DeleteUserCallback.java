package com.callavex.piano.user;

import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.callavex.piano.SimonException;
import com.callavex.piano.SimonSettings;
import com.parse.DeleteCallback;
import com.parse.ParseException;
import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;

/**
 * Handles the end of deleting the previous Parse user. On success, or on code 206, it logs out and
 * then logs in again with the active Facebook session. The chain then continues in
 * FacebookRelogInCallback.
 */
final class DeleteUserCallback implements DeleteCallback
{
    final ParseUser user;
    final SimonUser.Callback callback;
    final GraphUser graphUser;
    
    DeleteUserCallback(final ParseUser user, final SimonUser.Callback callback, final GraphUser graphUser) {
        this.user = user;
        this.callback = callback;
        this.graphUser = graphUser;
    }
    
    @Override
    public final void done(final ParseException ex) {
        if (ex != null) {
            // 206: the delete is retried later and the log-in goes on
            if (ex.getCode() != 206) {
                if (this.callback != null) {
                    this.callback.done(false, new SimonException("Delete user failed"));
                }
                return;
            }
            this.user.deleteEventually();
        }
        // The deleted user's id is kept for the balance merge, but only while a current user
        // exists.
        if (SimonUser.getCurrentUser() != null) {
            SimonSettings.getInstance().setUserIdForMergeBalance(this.user.getObjectId());
        }
        ParseUser.logOut();
        // Session.getActiveSession() is read twice and must be non-null at this point.
        final String accessToken = Session.getActiveSession().getAccessToken();
        ParseFacebookUtils.logIn(this.graphUser.getId(), accessToken, Session.getActiveSession().getExpirationDate(), new FacebookRelogInCallback(this));
    }
}
