/*
 * Saves the wrapper's balance row while holding BalanceTableWrapper.lock, which BalanceFetchTask
 * also holds during its query. When the network is connected it saves synchronously and then posts
 * CoinsUpdateTask to the main looper, which broadcasts the coin update. When offline, or when the
 * save throws, it queues the row with saveEventually and broadcasts nothing.
 */
package com.callavex.piano.user;

import android.os.Handler;
import android.os.Looper;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.SimonLog;

final class BalanceSaveTask implements Runnable {
    final BalanceTableWrapper wrapper;

    BalanceSaveTask(BalanceTableWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public final void run() {
        synchronized (BalanceTableWrapper.lock) {
            try {
                if(SimonApplication.isNetworkConnected()) {
                    wrapper.balanceObject.save();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new CoinsUpdateTask(this));
                }
                else {
                    wrapper.balanceObject.saveEventually();
                }

            } catch (Exception e){
                // Save errors are logged and the save is queued for later.
                SimonLog.error(BalanceTableWrapper.TAG, e.getMessage());
                wrapper.balanceObject.saveEventually();
            }

        }
    }
}
