/*
 * Runs on the main thread with a finished balance query and settles the wrapper's balance row.
 * When rows came back, the first one becomes the wrapper's balanceObject and the callback reports
 * success. When none did, a new Balance row pointing to the current user is created and saved in
 * the background, but only if the wrapper's userId is the signed-in user's id. Otherwise the
 * callback gets a BalanceNotFoundException.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseObject;

import java.util.List;

final class BalanceRowHandler implements Runnable {
    final BalanceFetchTask task;
    final List results;

    BalanceRowHandler(BalanceFetchTask fetchTask, List results) {
        this.task = fetchTask;
        this.results = results;
    }
    @Override
    public final void run() {
        SimonLog.debug(BalanceTableWrapper.TAG, "Fetch data from Balance table successful");
        // A null result list is handled the same as an empty one and falls through to row
        // creation.
        if (results != null && !results.isEmpty()) {
            SimonLog.debug(BalanceTableWrapper.TAG, "Balance row found");
            // Only the first row is used; any further rows matching the query are ignored.
            task.balanceTableWrapper.balanceObject = (ParseObject)results.get(0);
            task.callback.done(true, null);
        }
        else {
            SimonLog.debug(BalanceTableWrapper.TAG, "Balance row don't found");
            SimonLog.debug(BalanceTableWrapper.TAG, "Try to create Balance row for user");

            // The new row's user pointer is always the current user, so creating it is allowed
            // only when the wrapper was built for that same user.
            if(task.balanceTableWrapper.userId.equals(SimonUser.getCurrentUser().getObjectId()))
            {
                try {
                    task.balanceTableWrapper.balanceObject = new ParseObject("Balance");
                    task.balanceTableWrapper.balanceObject.get("YanoSubscriptions");
                    SimonLog.debug(BalanceTableWrapper.TAG, "key = user");
                    SimonLog.debug(BalanceTableWrapper.TAG, "uID = "+SimonUser.getCurrentUser().getObjectId());
                    SimonLog.debug(BalanceTableWrapper.TAG, "call mBalanceRow.put()");
                    task.balanceTableWrapper.balanceObject.put("user", SimonUser.getCurrentUser());

                    // BalanceRowSaveCallback reruns the original query once this save succeeds.
                    task.balanceTableWrapper.balanceObject.saveInBackground(new BalanceRowSaveCallback(this));
                    task.callback.done(true, null);  //TODO wrap saving error too as to the calllback
                } catch (Exception e) {
                    // Errors while creating or filling the row reach the callback as a failure
                    // with the thrown exception.
                    SimonLog.error(BalanceTableWrapper.TAG, e.getMessage());
                    task.callback.done(false, e);
                }
            }
            else {
                SimonLog.error(BalanceTableWrapper.TAG, "Current useris not requested user, so we cannot create Balance row");
                // The exception carries the wrapper whose row was not found.
                BalanceTableWrapper.BalanceNotFoundException exception = new BalanceTableWrapper.BalanceNotFoundException(task.balanceTableWrapper, "Current useris not requested user, so we cannot create Balance row");
                task.callback.done(false, exception);
            }

        }
    }
}
