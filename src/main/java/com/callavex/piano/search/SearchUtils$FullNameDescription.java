package com.callavex.piano.search;

import com.callavex.piano.wrappers.CatalogSongEntry;

public class SearchUtils$FullNameDescription implements SearchUtils$SongDesciption {
    @Override
    public String getSongDescription(CatalogSongEntry song) {
        // Artist, then title, joined by one space, so a multi-word query can span both.
        return song.getSongArtist() + " " + song.getSongTitle();
    }
}
