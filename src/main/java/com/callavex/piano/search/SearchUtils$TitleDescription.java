package com.callavex.piano.search;

import com.callavex.piano.wrappers.CatalogSongEntry;

/**
 * Describes a song by its title alone.
 */
public class SearchUtils$TitleDescription implements SearchUtils$SongDesciption {
    @Override
    public String getSongDescription(CatalogSongEntry song) {
        return song.getSongTitle();
    }
}
