/*
 * Column names of the suggestion cursor and their fixed positions, which must match the order in
 * which SearchUtils.createResultCursor declares them.
 */
package com.callavex.piano.search;

import android.provider.BaseColumns;

public class SearchColumns implements BaseColumns {

    public static final String TITLE = "title";
    public static final String UID = "uid";

    /**
     * Positions are 0, 1 and 2 for _id, title and uid. Any other name gives -1.
     */
    public static int getColumnIndex(String columnName) {

        switch (columnName) {

            case _ID:
                return 0;

            case TITLE:
                return 1;

            case UID:
                return 2;

            default:
                return -1;
        }
    }
}
