/*
 * Paging runs over the playlist's uid list, not over the songs found. A page can therefore hold
 * fewer than pageSize songs, and loadCompleted depends only on reaching the end of the uids.
 */
package com.callavex.piano.utils;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.adapters.BaseSongAdapter;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.PlaylistEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a playlist's songs from the stored catalog, a page at a time, in playlist order. Uids
 * missing from the catalog are skipped.
 */
public class LoadSongsHelper extends LoadHelper<CatalogSongEntry> {

    /**
     * The playlist whose uid list every page is cut from.
     */
    private final PlaylistEntry playlistEntry;

    public LoadSongsHelper(BaseSongAdapter<CatalogSongEntry> adapter, int pageSize, PlaylistEntry playlistEntry) {
        super(adapter);
        this.pageSize = pageSize;
        this.playlistEntry = playlistEntry;
    }

    @Override
    protected List<CatalogSongEntry> load() {
        List<String> uids = playlistEntry.getSongs();
        // Example: with 25 uids, pageSize 10 and lastIndex 20, end is 25, so five uids are looked
        // up and loadCompleted becomes true.
        int end = Math.min(lastIndex + pageSize, uids.size());
        List<CatalogSongEntry> page = new ArrayList<CatalogSongEntry>();
        for (CatalogSongEntry song : SimonSettings.getInstance().getSongsByUID(uids.subList(lastIndex, end))) {
            // Null entries are dropped, so missing songs shorten the page instead of leaving gaps.
            if (song != null) {
                page.add(song);
            }
        }
        lastIndex = end;
        loadCompleted = end == uids.size();
        return page;
    }
}
