package com.callavex.piano.ui.uiutils;

/**
 * No-op base so listeners override only the callbacks they need.
 */
public class OnPreviewClickListener$Adapter implements OnPreviewClickListener {

    @Override
    public void onSongPreviewClicked(int currentIndex) {
        // do nothing by default
    }

    @Override
    public void onSongPreviewClosed() {
        // do nothing by default
    }

}
