/*
 * Makes a text view square, using the larger measured side rounded up to an even number.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView {

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // E.g. a measured 75 by 40 gives 75, bumped to 76, so the view becomes 76 by 76.
        int width = getMeasuredWidth() > getMeasuredHeight() ? getMeasuredWidth() : getMeasuredHeight();
        if (width % 2 == 1) {
            width++;
        }
        setMeasuredDimension(width, width);
    }
}
