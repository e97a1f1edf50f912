package com.callavex.piano.ui.fragments.playerfragments;

/**
 * Told when the user swipes the song preview away.
 */
public interface OnPreviewClosedCallback {
    void onClosed();
}
