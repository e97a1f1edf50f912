/*
 * Callback that reports only whether a finished task succeeded.
 */
package com.callavex.piano.utils.tasks;

public interface OnCompleteListener {

    void onCompleted(boolean result);
}
