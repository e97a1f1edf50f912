/*
 * Save callback that only logs whether the background user save succeeded; a null exception means
 * success, and a failure is not retried.
 */
package com.callavex.piano.wrappers.pushnotifications;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class UserUpdateCallback implements SaveCallback
{
    @Override
    public final void done(ParseException e) {
        if (e == null) {
            SimonLog.debug(NotificationsHelper.TAG, "user updated successfully");
        } else {
            SimonLog.debug(NotificationsHelper.TAG, "user update failed : " + e.getMessage());
        }
    }
}
