/*
 * Save callback for an installation. Success is only logged. A failure is logged and the
 * installation is queued with saveEventually, so Parse retries the save later.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.parse.SaveCallback;

final class InstallationRetryCallback implements SaveCallback {
    final ParseInstallation installation;

    InstallationRetryCallback(ParseInstallation installation) {
        this.installation = installation;
    }

    @Override
    public final void done(ParseException ex) {
        if (ex == null) {
            SimonLog.debug(InstallationTableWrapper.TAG, "Save installation successful");
        } else {
            SimonLog.warning(InstallationTableWrapper.TAG, "Save installation failed." + ex.getMessage() + "\nTry to save installation eventually");
            installation.saveEventually();
        }
    }
}
