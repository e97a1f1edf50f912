/*
 * Carries an HTTP outcome to a ResponseListener when run, passing the stored response and
 * exception unchanged; a null listener makes the run a no-op.
 */
package com.callavex.piano.utils;

final class ResponseDelivery implements Runnable {

    final HttpUtils.ResponseListener listener;
    final String response;
    final Exception exception;

    ResponseDelivery(HttpUtils.ResponseListener listener, String response, Exception exception) {
        this.listener = listener;
        this.response = response;
        this.exception = exception;
    }

    @Override
    public final void run() {
        if (listener != null) {
            listener.onResponse(response, exception);
        }
    }
}
