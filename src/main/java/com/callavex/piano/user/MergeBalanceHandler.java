/*
 * Handles the balance merge result during user setup. On success it updates the user from device
 * data. It calls the listener at once if the current user already has an object id; otherwise it
 * registers the listener to run once the user is saved. On failure it reports false to the result
 * callback.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonException;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

final class MergeBalanceHandler implements SimonUser.MergeBalanceCallback {
    final SimonUser.UserSavedListener listener;
    final ResultCallback callback;

    MergeBalanceHandler(SimonUser.UserSavedListener listener, ResultCallback resultCallback) {
        this.listener = listener;
        this.callback = resultCallback;
    }

    @Override
    public final void done(boolean success, Exception exception) {
        SimonLog.info(SimonUser.logTag, "mergeBalance, success " + success + " " + exception);
        if (success) {
            SimonUser.updateUserFromDevice();
            String objectId = SimonUser.getCurrentUser().getObjectId();
            // An empty object id is treated the same as a null one, meaning the user is not saved
            // yet.
            if (objectId == null || objectId.isEmpty()) {
                SimonUser.setUserSavedListener(listener);
            } else {
                listener.saved();
            }
        } else {
            SimonLog.warning(SimonUser.logTag, (exception != null?exception.getMessage():"null error message"));
            callback.done(false, new SimonException(exception));
        }
    }
}
