/*
 * Matches catalog songs against search text, comparing both sides lowercased, with accents
 * removed. Each public search picks a SongDesciption, which yields the artist, the title or
 * "artist title", and wraps it in LowerCaseNormalizedDecorator. filterSongs keeps the songs whose
 * description contains every search term. The file also builds the empty result cursor whose
 * column order SearchColumns relies on.
 */
package com.callavex.piano.search;

import android.database.MatrixCursor;
import android.text.TextUtils;

import com.callavex.piano.wrappers.CatalogSongEntry;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchUtils {

    public static List<CatalogSongEntry> getSongsContatinsTitle(CatalogSongEntry[] songsList, String searchString) {

        // The whole string is one term, so "let it" matches only where those words appear
        // together.
        return filterSongs(new SearchUtils.LowerCaseNormalizedDecorator(new SearchUtils.TitleDescription()),
                songsList,
                new String[]{searchString});
    }

    public static List<CatalogSongEntry> getSongsContatinsArtist(CatalogSongEntry[] songsList, String searchString) {

        return filterSongs(new SearchUtils.LowerCaseNormalizedDecorator(new SearchUtils.ArtistDescription()),
                songsList,
                new String[]{searchString});
    }

    public static List<CatalogSongEntry> getSongsContatins(CatalogSongEntry[] songsList, String searchString) {

        // The trimmed text is split on spaces, and every word must appear somewhere in "artist
        // title". For example, "beatles yesterday" matches "The Beatles" + "Yesterday". Blank text
        // yields no words, so every song matches.
        return filterSongs(new SearchUtils.LowerCaseNormalizedDecorator(new SearchUtils.FullNameDescription()),
                songsList,
                TextUtils.split(searchString.trim(), " "));
    }

    // Returns the songs whose description contains all of the search strings
    private static List<CatalogSongEntry> filterSongs(SearchUtils.SongDesciption dec, CatalogSongEntry[] songsUids, String[] searchStrings) {
        // The caller's array is overwritten in place. Each term is lowercased, decomposed to NFD
        // and stripped of combining marks, so "Café" becomes "cafe", the same form the decorator
        // gives descriptions.
        for (int i = 0; i < searchStrings.length; i++)
            searchStrings[i] = Normalizer.normalize(searchStrings[i].toLowerCase(Locale.getDefault()), Normalizer.Form.NFD).replaceAll("\\p{M}", "");


        List<CatalogSongEntry> foundSongs = new ArrayList<>();
        for (int i = 0; i < songsUids.length; i++) {

            // Null catalog slots are skipped.
            if (songsUids[i] == null) continue;
            int found = 0;
            for (String str : searchStrings) {
                // The description is rebuilt for each term; an empty term is contained in every
                // description.
                String des = dec.getSongDescription(songsUids[i]);
                if (des.contains(str))
                    found++;
            }

            // A song is kept only if the count of matched terms equals the number of terms. With
            // no terms, 0 equals 0 and every non-null song is kept. A repeated term is counted
            // once per repeat.
            if (found == searchStrings.length) foundSongs.add(songsUids[i]);
        }
        return foundSongs;
    }

    static MatrixCursor createResultCursor() {

        // Column order _id, title, uid matches the positions 0, 1 and 2 returned by
        // SearchColumns.getColumnIndex.
        MatrixCursor cursor = new MatrixCursor(new String[]{
                SearchColumns._ID,
                SearchColumns.TITLE,
                SearchColumns.UID});
        return cursor;
    }

    public interface SongDesciption {

        String getSongDescription(CatalogSongEntry song);
    }

    public static class ArtistDescription implements SearchUtils.SongDesciption {
        @Override
        public String getSongDescription(CatalogSongEntry song) {
            return song.getSongArtist();
        }
    }

    public static class FullNameDescription implements SearchUtils.SongDesciption {
        @Override
        public String getSongDescription(CatalogSongEntry song) {
            // The single space lets one query match words from both artist and title.
            return song.getSongArtist() + " " + song.getSongTitle();
        }
    }

    /**
     * Gives the same form as filterSongs gives the terms: lowercase, then trim, then NFD, then
     * combining marks removed. A null description from the delegate throws NullPointerException.
     */
    public static class LowerCaseNormalizedDecorator implements SearchUtils.SongDesciption {

        private final SearchUtils.SongDesciption delegate;

        public LowerCaseNormalizedDecorator(SearchUtils.SongDesciption delegate) {
            this.delegate = delegate;
        }

        @Override
        public String getSongDescription(CatalogSongEntry song) {

            String songDescription = this.delegate.getSongDescription(song);

            String normalizedDes = Normalizer.normalize(
                    songDescription.toLowerCase(Locale.getDefault()).trim()
                    , Normalizer.Form.NFD).replaceAll("\\p{M}", "");


            return normalizedDes;
        }

    }

    public static class TitleDescription implements SearchUtils.SongDesciption {
        @Override
        public String getSongDescription(CatalogSongEntry song) {
            return song.getSongTitle();
        }
    }
}
