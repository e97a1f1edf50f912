package com.callavex.piano.ui.uiutils;

/**
 * Receives the two-button dialog's outcome; cancel also covers back-press when the callback was
 * set.
 */
public interface DialogHelper$ConfirmCallback {
    void confirm();
    void cancel();
}
