/*
 * Shrinks a TextView's font one pixel at a time until its longest line fits the width left after
 * padding and compound drawables. maxTextSize is taken from the text size at construction and
 * minTextSize starts at 1 pixel. Each fit restarts from maxTextSize, so text grows back when more
 * width becomes available. Fitting runs on every text change, on every width change and on every
 * measure pass, and it is skipped for widths of zero or less.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Auto fit text view.
 *
 */
public class AutoFitTextView extends TextView {

    /**
     * Pixel size that every fit starts from, so a later wider layout can return the text to this
     * size.
     */
    private float maxTextSize;
    private float minTextSize;
    /**
     * Floor of 1 pixel used unless setMinTextSize changes it.
     */
    private float initialMinTextSize = 1;

    public AutoFitTextView(Context context) {
        super(context);

        initTextSizes();

    }

    public AutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initTextSizes();
    }

    private void initTextSizes() {

        // getTextSize is in pixels, which matches the COMPLEX_UNIT_PX unit used while fitting.
        maxTextSize = getTextSize();
        minTextSize = initialMinTextSize;

    }

    private void fitTextToWidth(String text, int w) {

        String[] split = TextUtils.split(text, "\n");


        // Picks the row with the most characters rather than the widest measured row; with `>=`
        // the last of equal-length rows wins, and empty text gives one empty row.
        String longestRow = "";
        for (int i = 0; i < split.length; i++) {
            if (split[i].length() >= longestRow.length()) {
                longestRow = split[i];
            }
        }

        // getWidth is 0 before the first layout, so no fitting happens until there is a real
        // width.
        if (w > 0) {

            int drawableLeftWidth = 0;
            int drawableRightWidth = 0;

            Drawable[] compoundDrawables = getCompoundDrawables();
            if (compoundDrawables != null) {

                if (compoundDrawables.length > 0) {
                    if (compoundDrawables[0] != null) {
                        drawableLeftWidth = compoundDrawables[0].getBounds().width();
                    }
                }

                if (compoundDrawables.length > 2) {
                    if (compoundDrawables[2] != null) {
                        drawableRightWidth = compoundDrawables[2].getBounds().width();
                    }
                }
            }

            // Example: w=300, paddings 10 and 10, a 24px left drawable, no right drawable and a
            // drawable padding of 6 leave 250px for the text.
            int availableWidth = w - this.getPaddingLeft() - this.getPaddingRight() - drawableLeftWidth - drawableRightWidth - this.getCompoundDrawablePadding();

            float textSize = this.maxTextSize;

            // measureText uses the paint's current size, so the starting size must be applied
            // before the first measurement.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            while (textSize > minTextSize) {
                float measureText = getPaint().measureText(longestRow);
                if (measureText <= availableWidth) {
                    break;
                }
                textSize -= 1.f;
                // The size is clamped at the floor, and the text may still be wider than the space
                // at that size.
                if (textSize <= minTextSize) {
                    textSize = minTextSize;
                    break;
                }

                setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            }



            // Applies the final size; after a fit-break this repeats the size already set.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        fitTextToWidth(text.toString(), getWidth());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only width affects the fit, so height-only changes are ignored.
        if (w != oldw) {

            fitTextToWidth(getText().toString(), w);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec size is used in every mode, so an UNSPECIFIED spec of size 0 skips fitting.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        fitTextToWidth(getText().toString(), width);
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * New bounds take effect at the next fit, not immediately.
     */
    public void setMinTextSize(int minTextSize) {
        this.minTextSize = minTextSize;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
    }
}
