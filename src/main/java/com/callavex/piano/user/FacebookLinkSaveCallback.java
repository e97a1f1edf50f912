/*
 * Completes the save that links the current user to Facebook. On error it logs and reports a
 * failure. On success it copies the Facebook profile into the user, updates the installation's
 * user, and then reports success. The callback may be null, in which case the outcome is only
 * logged.
 */
package com.callavex.piano.user;

import com.facebook.model.GraphUser;
import com.callavex.piano.SimonException;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class FacebookLinkSaveCallback implements SaveCallback {
    final SimonUser.Callback callback;
    final GraphUser user;

    FacebookLinkSaveCallback(SimonUser.Callback callback, GraphUser user) {
        super();
        this.callback = callback;
        this.user = user;
    }

    @Override
    public final void done(ParseException e) {
        if (e != null) {
            SimonLog.error(SimonUser.logTag, "Link user to Faceboock failed", e);
            if (callback != null) {
                callback.done(false, new SimonException("Link user to Faceboock failed"));
            }
        } else {
            SimonLog.debug(SimonUser.logTag, "Link user to Faceboock successful");
            SimonUser.updateUserFromFacebook(this.user);
            InstallationTableWrapper.updateUser();
            if (callback != null) {
                callback.done(true, null);
            }
        }
    }
}
