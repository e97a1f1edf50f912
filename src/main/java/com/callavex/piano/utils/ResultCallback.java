package com.callavex.piano.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives a result or the error that prevented it.
 */
public interface ResultCallback<T> {

    void done(T result, Throwable error);

    class UiThread {

        /**
         * Posts the delivery to the main thread, so the callback never runs on the caller's
         * thread; callback must not be null.
         */
        public static <T> void execute(ResultCallback<T> callback, T result, Throwable error) {
            new Handler(Looper.getMainLooper()).post(new ResultDelivery(callback, result, error));
        }
    }
}
