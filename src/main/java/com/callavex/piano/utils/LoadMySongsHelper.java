/*
 * Each call to load rebuilds the whole list of the user's songs, sorts it, and cuts out the next
 * page starting at lastIndex. lastIndex then moves past that page, and loadCompleted turns true
 * once a page reaches the end of the list.
 */
package com.callavex.piano.utils;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.adapters.BaseSongAdapter;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.wrappers.CatalogMySongEntry;
import com.callavex.piano.wrappers.CatalogSongEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads the user's songs, last played first, a page at a time. Songs not in the stored catalog
 * (such as the tutorial) are left out.
 */
public class LoadMySongsHelper extends LoadHelper<CatalogMySongEntry> {

    public LoadMySongsHelper(BaseSongAdapter<CatalogMySongEntry> adapter, int pageSize) {
        super(adapter);
        this.pageSize = pageSize;
    }

    @Override
    protected List<CatalogMySongEntry> load() {
        List<CatalogMySongEntry> songs = new ArrayList<CatalogMySongEntry>();
        for (MySongEntry mySong : SimonSettings.getInstance().getMySongs()) {
            CatalogSongEntry song = SimonSettings.getInstance().getSongByUID(mySong.getUID());
            if (song != null) {
                songs.add(new CatalogMySongEntry(mySong, song));
            }
        }
        Collections.sort(songs, new LastPlayDateComparator(this));
        // Example: with pageSize 20, lastIndex 40 and 45 songs, end is 45, so the page holds the
        // last 5 songs.
        int end = Math.min(lastIndex + pageSize, songs.size());
        // Copied so the returned page is no longer a view of the sorted list built in this call.
        List<CatalogMySongEntry> page = new ArrayList<CatalogMySongEntry>(songs.subList(lastIndex, end));
        lastIndex = end;
        // An empty list gives end 0, an empty page and loadCompleted true.
        loadCompleted = end == songs.size();
        return page;
    }
}
