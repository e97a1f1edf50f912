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

    /**
     * No-op base so listeners override only the callbacks they need.
     */
    public static class Adapter implements OnPreviewClickListener {

        @Override
        public void onSongPreviewClicked(int currentIndex) {
            // do nothing by default
        }

        @Override
        public void onSongPreviewClosed() {
            // do nothing by default
        }

    }

}
