/*
 * Caps a LinearLayout's width at maxWidth, a pixel size read from the BoundedView attributes,
 * before LinearLayout measures. A value of zero, which is the default and also what the
 * one-argument constructor sets, turns the cap off. The rewritten width spec is always EXACTLY
 * when a cap applies, so wrap_content children see a fixed width.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.gsdfsfa.dfgdgdf.R;

/**
 * Bounded LinearLayout implementation
 *
 */
public class BoundedLinearLayout extends LinearLayout {

    private final int maxWidth;

    public BoundedLinearLayout(Context context) {
        super(context);
        maxWidth = 0;
    }

    public BoundedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BoundedView);
        // Attribute index 0 of BoundedView, defaulting to 0 when it is absent.
        maxWidth = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int tempWidthMeasureSpec;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        tempWidthMeasureSpec = widthMeasureSpec;
        // With no parent limit, the layout is forced to exactly maxWidth.
        if (maxWidth > 0 && maxWidth > width && mode == MeasureSpec.UNSPECIFIED) {
            tempWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        // Example under AT_MOST: parent 300 and max 400 give EXACTLY 300, while parent 500 and max
        // 400 give EXACTLY 400; when both are equal the spec passes unchanged.
        if (maxWidth > 0 && maxWidth > width && mode == MeasureSpec.AT_MOST) {
            tempWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        } else {
            if (maxWidth > 0 && maxWidth < width && mode == MeasureSpec.AT_MOST) {
                tempWidthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(tempWidthMeasureSpec, heightMeasureSpec);
    }
}
