/*
 * Runs after a current user with unsaved changes is saved during installation setup. On success it
 * updates the installation's user. On failure it only logs a warning, and the installation's user
 * stays unchanged.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class UserSaveCallback implements SaveCallback {
    final InstallationSaveCallback parent;

    UserSaveCallback(InstallationSaveCallback installationSaveCallback) {
        this.parent = installationSaveCallback;
    }

    @Override
    public final void done(ParseException e) {
        if (e == null) {
            SimonLog.debug(InstallationTableWrapper.TAG, "Save installation , user saved, updating installation");
            InstallationTableWrapper.updateUser();
        } else {
            SimonLog.warning(InstallationTableWrapper.TAG, "Save installation , user not saved:" + e.getMessage());
        }
    }
}
