/*
 * Runs a balance query synchronously and hands the outcome to the main thread. The query runs
 * while holding BalanceTableWrapper.lock, the same lock BalanceSaveTask holds while saving, so a
 * fetch and a save never overlap. Results go to BalanceRowHandler and failures to
 * BalanceErrorTask, and both are posted to the main looper so the wrapper's callback runs there.
 */
package com.callavex.piano.user;

import android.os.Handler;
import android.os.Looper;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.List;

final class BalanceFetchTask implements Runnable {
    final BalanceTableWrapper balanceTableWrapper;
    final ParseQuery query;
    final BalanceTableWrapper.Callback callback;

    BalanceFetchTask(BalanceTableWrapper wrapper, ParseQuery query, BalanceTableWrapper.Callback callback) {
        this.balanceTableWrapper = wrapper;
        this.query = query;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try{
            List<ParseObject> results = null;
            synchronized (BalanceTableWrapper.lock) {
                // find() blocks until the server answers; holding the lock here keeps a concurrent
                // BalanceSaveTask waiting until the rows are read.
                results = query.find();
            }

            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new BalanceRowHandler(this, results));
        } catch (Exception e) {
            SimonLog.error(BalanceTableWrapper.TAG, "Fetch data from Balance table failed", e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new BalanceErrorTask(this, e));
        }
    }
}
