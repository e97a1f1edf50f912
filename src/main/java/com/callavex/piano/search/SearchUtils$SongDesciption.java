package com.callavex.piano.search;

import com.callavex.piano.wrappers.CatalogSongEntry;

/**
 * Picks the text of a song that search matches against.
 */
public interface SearchUtils$SongDesciption {

    String getSongDescription(CatalogSongEntry song);
}
