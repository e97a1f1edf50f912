/*
 * Turns a user lookup into a Parse login. When the query returns at least one object, the first
 * one's username and the stored password are used to log in, and LoginCallback continues.
 * Otherwise the login callback gets a null user and a ParseException built from the query error.
 */
package com.callavex.piano.user;

import com.parse.FindCallback;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

import java.util.List;

final class UserLoginQueryCallback implements FindCallback<ParseObject> {
    final String password;
    final LogInCallback callback;

    UserLoginQueryCallback(String password, LogInCallback logInCallback) {
        this.password = password;
        this.callback = logInCallback;
    }

    @Override
    public final void done(List<ParseObject> parseObjects, ParseException e) {
        if (e == null && parseObjects != null && !parseObjects.isEmpty()) {
            String username = parseObjects.get(0).getString("username");
            ParseUser.logInInBackground(username, password, new LoginCallback(this));
        } else {
            callback.done(null, new ParseException(e));
        }
    }
}
