/*
 * Once the current user's save finishes, refetches the user in the background whatever the save
 * result was; the save error itself is not passed on.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.ResultCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class UserSaveFetchCallback implements SaveCallback {
    final ResultCallback callback;

    UserSaveFetchCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void done(ParseException e) {
        SimonUser.getCurrentUser().fetchInBackground(new UserFetchCallback(this));
    }
}
