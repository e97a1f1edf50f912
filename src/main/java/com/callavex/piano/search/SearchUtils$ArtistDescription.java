package com.callavex.piano.search;

import com.callavex.piano.wrappers.CatalogSongEntry;

/**
 * Describes a song by its artist alone, for artist-only matching.
 */
public class SearchUtils$ArtistDescription implements SearchUtils$SongDesciption {
    @Override
    public String getSongDescription(CatalogSongEntry song) {
        return song.getSongArtist();
    }
}
