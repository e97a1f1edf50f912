/*
 * Orders catalog songs by view count, highest first: for counts 9 and 5, compare returns -1, so
 * the 9-view song sorts ahead.
 */
package com.callavex.piano.ui.fragments;

import com.callavex.piano.wrappers.CatalogSongEntry;

import java.util.Comparator;

final class ViewCountComparator implements Comparator<CatalogSongEntry> {
    ViewCountComparator() {
    }

    /**
     * The byte argument is ignored; this constructor behaves like the no-argument one.
     */
    ViewCountComparator(final byte b) {
        this();
    }

    @Override
    public final int compare(final CatalogSongEntry catalogSongEntry, final CatalogSongEntry catalogSongEntry1) {
        return (catalogSongEntry.getViewCount() == catalogSongEntry1.getViewCount()) ? 0 : ((catalogSongEntry.getViewCount() < catalogSongEntry1.getViewCount()) ? 1 : -1);
    }
}
