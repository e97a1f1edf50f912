/*
 * When a background save of the current user fails, queues it again with saveEventually.
 */
package com.callavex.piano.user;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class SaveEventuallyCallback implements SaveCallback {
    @Override
    public final void done(ParseException ex) {
        if (ex != null) {
            SimonUser.getCurrentUser().saveEventually();
        }
    }
}
