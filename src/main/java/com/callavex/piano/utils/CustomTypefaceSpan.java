/*
 * Applies a fixed Typeface to spanned text while it is measured and drawn. Any style the previous
 * typeface had but the new one lacks is imitated with fake bold or skew.
 */
package com.callavex.piano.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        // The family name given to the superclass has no effect on the result, because both
        // overrides replace the paint's typeface.
        super("monospace");
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;

        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Keeps the style bits the old typeface had that the new one lacks; for example, an old
        // style of BOLD (1) with a normal new face (0) gives 1 & ~0 = 1, so fake bold is switched
        // on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic when the new face has
            // no italic style.
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(tf);
    }
}
