/*
 * Decides how to link the Facebook user once the facebookId lookup returns. A query error is
 * reported as a failure. If a matching user exists and the current user has an object id,
 * deleteCurrentUser takes over. In every other case, automatic users are enabled where needed and
 * linkWithFacebook links the current user.
 */
package com.callavex.piano.user;

import com.facebook.model.GraphUser;
import com.callavex.piano.SimonException;
import com.callavex.piano.utils.SimonLog;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.util.List;

final class FindUserCallback implements FindCallback<ParseUser>
{
    private GraphUser user;
    private SimonUser.Callback callback;

    public FindUserCallback(GraphUser user, SimonUser.Callback callback)
    {
        this.user = user;
        this.callback = callback;
    }

    @Override
    public final void done(List<ParseUser> users, ParseException e) {
        if (e != null) {
            SimonLog.error(SimonUser.logTag, "Find user request failed");
            if(callback != null)
                callback.done(false, new SimonException("Find user request failed"));
        } else {
            SimonLog.debug(SimonUser.logTag, "Find user request successful");
            if (users != null && !users.isEmpty()) {
                SimonLog.debug(SimonUser.logTag, "User found");

                // With a match, a current user that is missing or has no object id is linked
                // directly, and any other current user goes to deleteCurrentUser.
                if(SimonUser.getCurrentUser() == null || SimonUser.getCurrentUser().getObjectId()==null){
                    ParseUser.enableAutomaticUser();
                } else {
                    SimonUser.deleteCurrentUser(user, callback);
                    // Returning skips the linkWithFacebook call below.
                    return;
                }

            } else {
                SimonLog.debug(SimonUser.logTag, "User not found");
                // Without a match, automatic users are enabled only when there is no current user
                // at all.
                if (SimonUser.getCurrentUser() == null) {
                    ParseUser.enableAutomaticUser();
                }
            }
            SimonUser.linkWithFacebook(user, callback);
        }
    }
}
