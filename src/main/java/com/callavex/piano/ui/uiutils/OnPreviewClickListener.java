package com.callavex.piano.ui.uiutils;

/**
 * Listener for song preview events.
 */
public interface OnPreviewClickListener {

    /**
     * Will be called when the song preview is clicked
     */
    void onSongPreviewClicked(int currentIndex);

    /**
     * Called when the song preview is closed.
     */
    void onSongPreviewClosed();

}
