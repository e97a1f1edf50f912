/*
 * Receives the Facebook user fetched after login and decides how to tie it to a Parse user. A
 * request error is reported as a failure. If the current user already stores this Facebook id,
 * only the profile data is refreshed. Otherwise a query looks for a Parse user with that
 * facebookId, and FindUserCallback continues from there.
 */
package com.callavex.piano.user;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.callavex.piano.SimonException;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseQuery;
import com.parse.ParseUser;

final class FacebookUserFetchCallback implements GraphUserCallback {
    private SimonUser.Callback callback;

    public FacebookUserFetchCallback(SimonUser.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCompleted(GraphUser user, Response response) {
        if (response.getError() != null) {
            String error = "Fetch Facebook user failed Error: "+response.getError().getErrorMessage();
            SimonLog.error(SimonUser.logTag, error);
            if(callback != null)
                callback.done(false, new SimonException(error));
        } else {
            SimonLog.debug(SimonUser.logTag, "Fetch Facebook user successful.");
            // The null check comes first so getString is only called when a current user exists.
            if (SimonUser.getCurrentUser() != null && user.getId().equals(SimonUser.getCurrentUser().getString("facebookId"))) {
                SimonUser.updateUserFromFacebook(user);
                if(callback != null)
                    callback.done(true, null);
            }
            else {
                ParseQuery<ParseUser> query = ParseQuery.getQuery(ParseUser.class);
                query.whereEqualTo("facebookId", user.getId());
                // One match is enough because FindUserCallback only checks whether any user came
                // back.
                query.setLimit(1);
                query.findInBackground(new FindUserCallback(user, callback));
            }
        }
    }
}
