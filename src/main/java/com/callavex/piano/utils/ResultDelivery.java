/*
 * Delivers a stored result and error to a ResultCallback when run; the callback must be non-null,
 * as it is called without a check.
 */
package com.callavex.piano.utils;

final class ResultDelivery implements Runnable {

    final ResultCallback callback;
    final Object result;
    final Throwable error;

    ResultDelivery(ResultCallback callback, Object result, Throwable error) {
        this.callback = callback;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        callback.done(result, error);
    }
}
