/*
 * Lifts the coloured labels after a songbook title by half the font ascent. It shifts both when
 * measuring and when drawing, so line metrics match what is painted.
 */
package com.callavex.piano.ui.adapters;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

final class SongbookBaselineShiftSpan extends MetricAffectingSpan {
    final SongbookSongAdapter adapter;
    double ascentScale;

    SongbookBaselineShiftSpan(SongbookSongAdapter songbookSongAdapter) {
        ascentScale = 0.5d;
        adapter = songbookSongAdapter;
    }

    public final void updateMeasureState(TextPaint textPaint) {
        // With ascent -24 the product -12.0 casts to -12, shifting the baseline 12 pixels up.
        int i = (int) (((double) textPaint.ascent()) * ascentScale);
        textPaint.baselineShift += i;
    }

    public final void updateDrawState(TextPaint textPaint) {
        int i = (int) (((double) textPaint.ascent()) * ascentScale);
        textPaint.baselineShift += i;
    }
}
