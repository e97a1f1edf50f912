/*
 * Completes a save-then-fetch of the current user by passing the fetch exception, with a null
 * result, to the ResultCallback held by UserSaveFetchCallback.
 */
package com.callavex.piano.user;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

final class UserFetchCallback implements GetCallback<ParseObject> {
    final UserSaveFetchCallback parent;

    UserFetchCallback(UserSaveFetchCallback userSaveFetchCallback) {
        this.parent = userSaveFetchCallback;
    }

    @Override
    public final void done(ParseObject user, ParseException e) {
        parent.callback.done(null, e);
    }
}
