/*
 * Wraps the platform search view so that a query stored with setLastQuery is put back into the
 * field, without submitting it, when the action view next expands.
 */
package com.callavex.piano.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class SearchView extends android.widget.SearchView {

    private String lastQuery;

    /**
     * The four-argument superclass constructor exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchView(Context context) {
        super(context);
    }

    public void setLastQuery(String lastQuery) {
        this.lastQuery = lastQuery;
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
        if (null != lastQuery){
            setQuery(lastQuery,false);
            // Cleared so the stored query is restored just once; later expansions keep whatever
            // the widget holds.
            lastQuery=null;
        }
    }
}
