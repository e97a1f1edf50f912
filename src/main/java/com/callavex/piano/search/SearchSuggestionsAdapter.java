/*
 * Drop-down adapter for song search suggestions. SuggestionFilter builds a new three-column cursor
 * for each query and swaps it in, also filling searchTerms. bindView then bolds those terms inside
 * each row's title. getItem turns the current row into an ItemModel carrying the title and uid.
 */
package com.callavex.piano.search;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchSuggestionsAdapter extends CursorAdapter {
    protected static final String TAG = SearchSuggestionsAdapter.class.getSimpleName();

    /**
     * The catalog is read once when the adapter is created, and the filter searches this array on
     * every query.
     */
    CatalogSongEntry[] catalogSongs = SimonSettings.getInstance().getCatalogSongs();
    /**
     * Written by SuggestionFilter.publishResults on the UI thread and read by bindView. It holds
     * the query split on spaces and lowercased, without accent stripping.
     */
    final List<String> searchTerms = new ArrayList<>();

    public static SearchSuggestionsAdapter createInstance() {

        // The adapter starts on an empty cursor with the _id, title and uid columns, so the list
        // is empty until the first filter result.
        MatrixCursor cursor = SearchUtils.createResultCursor();

        return new SearchSuggestionsAdapter(SimonApplication.getInstance(), cursor, 0);
    }

    public SearchSuggestionsAdapter(Context context, Cursor c, int flags) {

        super(context, c, flags);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {

        return View.inflate(context, R.layout.search_autocomplete_list_item, null);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {

        TextView titleTextView = (TextView) view.findViewById(R.id.text);

        String text = cursor.getString(SearchColumns.getColumnIndex(SearchColumns.TITLE));

        SpannableString spanStr = new SpannableString(text);
        // Matches are found in a lowercased copy, but the spans are set on the original text, so
        // their offsets assume lowercasing keeps the length. Example: "Let It Be" with term "it":
        // indexOf gives 4, start becomes 6, and characters 4 to 6 are bolded. The next search from
        // 6 finds nothing, so the loop ends.
        String lowCaseText = text.toLowerCase(Locale.getDefault());

        // Make every occurrence of each search term bold
        for (String str : searchTerms) {
            int start = 0;
            int startPos;
            do {
                startPos = lowCaseText.indexOf(str, start);
                start = str.length() + startPos;
                if (startPos >= 0) {
                    spanStr.setSpan(new StyleSpan(Typeface.BOLD),
                            startPos, start, 0);
                }
            } while (startPos >= 0 && startPos < start);

        }
        titleTextView.setText(spanStr);
    }

    @Override
    public Filter getFilter() {

        return new SuggestionFilter(this);
    }

    @Override
    public SearchSuggestionsAdapter.ItemModel getItem(final int position) {

        SearchSuggestionsAdapter.ItemModel item = null;

        try {

            final Cursor cursor = (Cursor) super.getItem(position);

            item = new SearchSuggestionsAdapter.ItemModel();
            item.title = cursor.getString(SearchColumns.getColumnIndex(SearchColumns.TITLE));
            item.uid = cursor.getString(SearchColumns.getColumnIndex(SearchColumns.UID));
        } catch (Exception e) {
            SimonLog.error(SearchSuggestionsAdapter.this.getClass().getSimpleName(), e.getMessage());
            item = null;
        }

        return item;
    }

    public void dispose() {
        // Only drops the catalog reference. The cursor is left alone.
        catalogSongs = null;
    }

    /**
     * Equality and hashing use only uid, while ordering uses the title ignoring case. So a TreeSet
     * treats two items with the same title as duplicates, and a LinkedHashSet treats two items
     * with the same uid as duplicates.
     */
    public static class ItemModel implements Comparable<ItemModel> {

        public String title;
        public String uid;

        public String toString() {
            return title;

        }

        @Override
        public int compareTo(ItemModel another) {

            // A null title on either side throws NullPointerException.
            return this.title.compareToIgnoreCase(another.title);
        }

        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Only the uid feeds the hash, so a null uid hashes to 31.
            result = prime * result + ((uid == null) ? 0 : uid.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ItemModel other = (ItemModel) obj;
            if (uid == null) {
                if (other.uid != null)
                    return false;
            } else if (!uid.equals(other.uid))
                return false;
            return true;
        }
    }
}
