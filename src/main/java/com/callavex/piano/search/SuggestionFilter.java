/*
 * Filter behind SearchSuggestionsAdapter. performFiltering builds a new suggestion cursor, either
 * from the suggested terms in settings or from three catalog searches over the adapter's songs.
 * publishResults stores the query words in the adapter and swaps the cursor in. Rows are ordered
 * with titles starting with the first query word first, each group sorted alphabetically.
 */
package com.callavex.piano.search;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.text.TextUtils;
import android.widget.Filter;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.wrappers.CatalogSongEntry;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;

final class SuggestionFilter extends Filter {
    final SearchSuggestionsAdapter adapter;


    SuggestionFilter(SearchSuggestionsAdapter searchSuggestionsAdapter) {
        super();
        this.adapter = searchSuggestionsAdapter;
    }

    @Override
    protected final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        // Results that are not a Cursor leave the adapter and its search terms unchanged.
        if (results != null && (results.values instanceof Cursor)) {
            if (constraint != null) {
                String[] words = TextUtils.split(constraint.toString().toLowerCase(Locale.getDefault()), " ");
                adapter.searchTerms.clear();
                adapter.searchTerms.addAll(Arrays.asList(words));
            }

            // CursorAdapter.changeCursor also closes the previous cursor.
            adapter.changeCursor((Cursor) results.values);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        MatrixCursor resultCursor = SearchUtils.createResultCursor();

        // With no query, the stored suggested terms are listed, each with an empty uid.
        if (constraint == null || constraint.equals("")) {

            for (String term : SimonSettings.getInstance().getSuggestedSearchTerms()) {
                resultCursor.newRow()
                        .add(Integer.valueOf(term.hashCode()))
                        .add(term)
                        .add("");
            }
        } else {

            String searchText = constraint.toString().toLowerCase(Locale.getDefault()).trim();


            // The TreeSet orders by title ignoring case and drops any later item whose title
            // compares equal. The first add therefore wins. Example: every song by "Queen" gives
            // an artist item titled "Queen", and only one of them is kept.
            Set<SearchSuggestionsAdapter.ItemModel> foundTitles = new TreeSet<>();

            // The artist item takes the artist as its title, and its uid gets "_artist" appended.
            addModels(SearchUtils.getSongsContatinsArtist(this.adapter.catalogSongs, searchText),
                    foundTitles, new SearchUtils.ArtistDescription(), "_artist");

            // The descriptions here are not decorated, so suggestion titles keep their catalog
            // case and accents.
            addModels(SearchUtils.getSongsContatins(this.adapter.catalogSongs, searchText),
                    foundTitles, new SearchUtils.FullNameDescription(), null);

            addModels(SearchUtils.getSongsContatinsTitle(this.adapter.catalogSongs, searchText),
                    foundTitles, new SearchUtils.TitleDescription(), null);


            // Titles starting with the first search word are listed first
            Set<SearchSuggestionsAdapter.ItemModel> songsList = new LinkedHashSet<>();
            String[] searchWords = TextUtils.split(searchText, " ");
            // With blank text the first word is "", and every title starts with it.
            String firstWord = searchWords.length > 0 ? searchWords[0] : "";


            // Two passes over the sorted set give the prefix matches first, then the rest.
            // Duplicates are judged by uid, so when one song yields both an "artist title" item
            // and a title item, only the one met first stays. Example: for "yesterday",
            // "Yesterday" wins in the first pass, and "The Beatles Yesterday" is dropped in the
            // second.
            for (SearchSuggestionsAdapter.ItemModel item : foundTitles) {
                if (item.title.toLowerCase(Locale.getDefault()).startsWith(firstWord)) {
                    songsList.add(item);
                }
            }
            for (SearchSuggestionsAdapter.ItemModel item : foundTitles) {
                if (!item.title.toLowerCase(Locale.getDefault()).startsWith(firstWord)) {
                    songsList.add(item);
                }
            }

            for (SearchSuggestionsAdapter.ItemModel item : songsList) {
                // The _id column is the title's hash code.
                resultCursor.newRow()
                        .add(Integer.valueOf(item.title.hashCode()))
                        .add(item.title)
                        .add(item.uid);
            }
        }

        results.values = resultCursor;

        return results;
    }

    private static void addModels(List<CatalogSongEntry> songs, Set<SearchSuggestionsAdapter.ItemModel> out, SearchUtils.SongDesciption dec, String postfix) {
        for (CatalogSongEntry song : songs) {
            SearchSuggestionsAdapter.ItemModel item = new SearchSuggestionsAdapter.ItemModel();
            item.title = dec.getSongDescription(song);
            item.uid = song.getUID();

            // The suffix keeps artist entries apart from song uids, so "123" becomes "123_artist".
            if (postfix != null)
                item.uid += postfix;

            out.add(item);
        }
    }
}
