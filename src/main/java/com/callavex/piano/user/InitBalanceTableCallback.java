/*
 * Final step of user initialization: it receives the balance table result and reports to the
 * ResultCallback held by UserSavedInitCallback. On success it refreshes the subscription
 * expiration dates before reporting. Any exception that came with a success is passed along as a
 * SimonException. On failure, or if the refresh throws, it reports false.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonException;
import com.callavex.piano.utils.SimonLog;

final class InitBalanceTableCallback implements BalanceTableWrapper.Callback {
    final UserSavedInitCallback parent;

    InitBalanceTableCallback(UserSavedInitCallback userSavedInitCallback) {
        this.parent = userSavedInitCallback;
    }

    @Override
    public final void done(boolean success, Exception exception) {
        SimonLog.info(SimonUser.logTag, "initBalanceTable, success " + success + " " + exception);
        if (success) {
            try {
                SubscriptionsHelper.updateExpirationDates();
                if (exception != null) {
                    parent.callback.done(success, new SimonException(exception));
                } else {
                    parent.callback.done(success, null);
                }
            } catch (Exception ex) {
                SimonLog.error(SimonUser.logTag, ex.getMessage());
                SubscriptionsHelper.updateExpirationDates();
                parent.callback.done(false, new SimonException(ex));
            }
        }
        else {
            SimonLog.warning(SimonUser.logTag, "userSavedCallback failed, " + (exception != null?exception.getMessage():"null error message"));
            // exception can be null on this path, and it is still wrapped in a SimonException.
            parent.callback.done(false, new SimonException(exception));
        }
    }
}
