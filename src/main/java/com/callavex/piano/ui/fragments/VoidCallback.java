/*
 * Callback without arguments or result, called when some work completes.
 */
package com.callavex.piano.ui.fragments;

interface VoidCallback {
    void onComplete();
}
