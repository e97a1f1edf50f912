/*
 * Runs the registered saved listener after a user save finishes, whether or not the save failed.
 */
package com.callavex.piano.user;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class NotifyListenerSaveCallback implements SaveCallback {
    @Override
    public final void done(ParseException ex) {
        if (SimonUser.userSavedListener != null) {
            SimonUser.userSavedListener.saved();
        }
    }
}
