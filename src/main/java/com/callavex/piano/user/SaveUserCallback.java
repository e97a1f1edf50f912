/*
 * Finishes a user save: a failed save is queued again with saveEventually, and the saved listener,
 * if set, is notified whether or not the save succeeded.
 */
package com.callavex.piano.user;

import com.parse.ParseException;
import com.parse.ParseUser;
import com.parse.SaveCallback;

final class SaveUserCallback implements SaveCallback
{
    final ParseUser user;
    
    SaveUserCallback(final ParseUser user) {
        this.user = user;
    }
    
    @Override
    public final void done(final ParseException ex) {
        if (ex != null) {
            this.user.saveEventually();
        }
        if (SimonUser.userSavedListener != null) {
            SimonUser.userSavedListener.saved();
        }
    }
}
