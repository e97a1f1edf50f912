/*
 * Delivers a failed balance fetch to the fetch task's callback as false plus the caught exception;
 * BalanceFetchTask posts it to the main looper.
 */
package com.callavex.piano.user;

final class BalanceErrorTask implements Runnable {
    final BalanceFetchTask task;
    final Exception exception;
    BalanceErrorTask(BalanceFetchTask fetchTask, Exception e) {
        this.task = fetchTask;
        this.exception = e;
    }
    @Override
    public final void run() {
        task.callback.done(false, exception);
    }
}
