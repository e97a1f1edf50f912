package com.callavex.piano.search;

import com.callavex.piano.wrappers.CatalogSongEntry;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Applies the same lowercasing and mark stripping to a description that filterSongs applies to
 * query words, so both sides compare alike.
 */
public class SearchUtils$LowerCaseNormalizedDecorator implements SearchUtils$SongDesciption {

    private final SearchUtils$SongDesciption delegate;

    public SearchUtils$LowerCaseNormalizedDecorator(SearchUtils$SongDesciption delegate) {
        this.delegate = delegate;
    }

    @Override
    public String getSongDescription(CatalogSongEntry song) {

        String songDescription = this.delegate.getSongDescription(song);

        // Also trims. Example: "  Ève " becomes "eve".
        String normalizedDes = Normalizer.normalize(
                songDescription.toLowerCase(Locale.getDefault()).trim()
                , Normalizer.Form.NFD).replaceAll("\\p{M}", "");


        return normalizedDes;
    }

}
