/*
 * Continues after the installation is saved. On success, a current user with unsaved changes is
 * saved first, and UserSaveCallback then updates the installation's user. A user with nothing to
 * save gets the installation's user updated right away. On failure, the installation is queued
 * with saveEventually.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import com.parse.SaveCallback;

final class InstallationSaveCallback implements SaveCallback {
    final ParseInstallation installation;

    InstallationSaveCallback(ParseInstallation installation) {
        this.installation = installation;
    }
    @Override
    public final void done(ParseException ex) {
        if (ex == null) {
            SimonLog.debug(InstallationTableWrapper.TAG, "Save installation success");

            // getCurrentUser() is dereferenced without a check, so a current user must exist when
            // this save completes.
            ParseUser currentUser = SimonUser.getCurrentUser();

            if (currentUser.isDirty()) {
                SimonLog.warning(InstallationTableWrapper.TAG, "Save installation , user isDirty");
                currentUser.saveInBackground(new UserSaveCallback(this));
            } else {
                SimonLog.debug(InstallationTableWrapper.TAG, "Save installation , user is upToDate, updating installation");
                InstallationTableWrapper.updateUser();
            }
        } else {
            SimonLog.warning(InstallationTableWrapper.TAG, "Save installation failed." + ex.getMessage());
            installation.saveEventually();
        }
    }
}
