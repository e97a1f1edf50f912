/*
 * Keeps at most one songbook song in preview. A click opens the preview for an adapter position
 * and logs an analytics event. Closing clears the item's preview flag, removes the preview and
 * refreshes the list.
 */
package com.callavex.piano.ui.uiutils;

import com.callavex.piano.ui.adapters.SongbookSongAdapter;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

public class SongbookPreviewListener implements OnPreviewClickListener {

    private SongPreviewHolderScreen previewScreen;
    private SongbookSongAdapter adapter;
    /**
     * A value of -1 means no song is previewed.
     */
    private int selectedPosition = -1;

    public SongbookPreviewListener(SongPreviewHolderScreen previewScreen, SongbookSongAdapter adapter) {
        this.previewScreen = previewScreen;
        this.adapter = adapter;
    }

    @Override
    public void onSongPreviewClicked(int position) {
        // Clicking position 5 while 3 is open first closes 3, then selects 5.
        if (selectedPosition != -1) {
            onSongPreviewClosed();
        }
        selectedPosition = position;
        final CatalogSongEntry data = adapter.getItem(position);
        previewScreen.showSongPreview(data, this);
        AnalyticsWrapper.getAnalytics().trackEvent("Songbook",
                "Song Preview Clicked",
                data.getSongTitle(),
                SongListHelper.getAnalyticsSongType(data));
    }

    @Override
    public void onSongPreviewClosed() {
        if (selectedPosition != -1) {
            CatalogSongEntry item = adapter.getItem(selectedPosition);
            // Cleared before the screen is told, so a nested close call finds -1 and returns.
            selectedPosition = -1;
            item.setSongPreviewing(false);
            previewScreen.removeSongPreview(false);
            adapter.notifyDataSetChanged();
        }
    }
}
