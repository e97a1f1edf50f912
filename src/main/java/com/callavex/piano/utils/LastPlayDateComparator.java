/*
 * Comparator that sorts song entries by last-play value in descending order, so larger values come
 * first.
 */
package com.callavex.piano.utils;

import com.callavex.piano.wrappers.CatalogMySongEntry;

import java.util.Comparator;

final class LastPlayDateComparator implements Comparator {
    final LoadMySongsHelper helper;

    LastPlayDateComparator(LoadMySongsHelper helper) {
         this.helper = helper;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        CatalogMySongEntry entry1 = (CatalogMySongEntry) object1;
        CatalogMySongEntry entry2 = (CatalogMySongEntry) object2;

        // Negating compareTo reverses the natural order. If entry1's value is greater, compareTo
        // is positive, the product is negative, and entry1 sorts first. Both arguments must be
        // CatalogMySongEntry or the casts throw.
        return entry1.getlastplayDate().compareTo(entry2.getlastplayDate()) * (-1);
    }
}
