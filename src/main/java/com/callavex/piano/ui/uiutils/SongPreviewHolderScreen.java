package com.callavex.piano.ui.uiutils;

import com.callavex.piano.wrappers.CatalogSongEntry;

/**
 * A screen that plays a short preview of a song above its song lists.
 */
public interface SongPreviewHolderScreen {

    /**
     * Replaces any open preview; listener hears when this one is closed.
     */
    void showSongPreview(CatalogSongEntry song, OnPreviewClickListener listener);

    /**
     * With notifyListener the preview's listener is told it closed; the listener itself passes
     * false.
     */
    void removeSongPreview(boolean notifyListener);
}
