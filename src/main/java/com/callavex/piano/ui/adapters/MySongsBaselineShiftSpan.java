/*
 * Raises a run of text by half the font ascent. It applies the same shift when text is measured
 * and when it is drawn, so layout and painting agree.
 */
package com.callavex.piano.ui.adapters;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

final class MySongsBaselineShiftSpan extends MetricAffectingSpan {
    final MySongsAdapter adapter;
    double ascentScale;

    MySongsBaselineShiftSpan(MySongsAdapter mySongsAdapter) {
        ascentScale = 0.5d;
        adapter = mySongsAdapter;
    }

    public final void updateMeasureState(TextPaint textPaint) {
        // ascent() is negative above the baseline, so with scale 0.5 and ascent -20 the shift
        // grows by -10, moving glyphs up 10 pixels; the int cast truncates toward zero.
        int i = (int) (((double) textPaint.ascent()) * ascentScale);
        textPaint.baselineShift += i;
    }

    public final void updateDrawState(TextPaint textPaint) {
        int i = (int) (((double) textPaint.ascent()) * ascentScale);
        textPaint.baselineShift += i;
    }
}
