/*
 * ProgressBar that draws its indeterminate drawable as a bitmap and then erases the part not yet
 * reached, so a pie wedge grows clockwise from startAngle. setProgress turns progress into an
 * angle and invalidates. onDraw works on an offscreen layer so the DST_OUT erase only affects the
 * bitmap just drawn.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress Circle implementation.
 *
 */
public class ProgressCircle extends ProgressBar {
    /**
     * Canvas angles start at 3 o'clock and run clockwise, so -90 starts at 12 o'clock.
     */
    private float startAngle = -90;
    private float progressAngle = 0;
    private final Paint paint = new Paint();
    private final PorterDuffXfermode clearMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public ProgressCircle(Context context) {
        this(context, null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public ProgressCircle(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    /**
     * Sets the angle in degrees at which progress starts (in a clockwise direction).
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
    }

    /**
     * Sets the progress for the circle.
     */
    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        // Example: 25 of a max of 100 gives 90 degrees.
        progressAngle = ((float) progress / (float) getMax()) * 360;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        Drawable d = getIndeterminateDrawable();
        if (d != null) {
            // Draw the indeterminate drawable onto an offscreen layer.
            RectF bounds = new RectF(d.getBounds());
            paint.setXfermode(null);
            // Draws into a separate layer so the DST_OUT erase cannot remove whatever is beneath
            // this view.
            canvas.saveLayer(null, null, Canvas.MATRIX_SAVE_FLAG |
                    Canvas.CLIP_SAVE_FLAG |
                    Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                    Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                    Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            canvas.translate(canvas.getWidth() / 2, canvas.getHeight() / 2);

            // The cast requires the indeterminate drawable to be a BitmapDrawable.
            canvas.drawBitmap(((BitmapDrawable) d).getBitmap(), null, bounds, paint);

            // Now erase the pie slice.
            paint.setXfermode(clearMode);
            // Enlarges the rectangle so the erasing wedge covers the bitmap's corners; example:
            // (0,0,100,100) becomes (-100,-100,200,200).
            bounds.left -= bounds.right;
            bounds.top -= bounds.bottom;
            bounds.right *= 2;
            bounds.bottom *= 2;

            // Example: a start of -90 with 90 degrees of progress erases from 0 over 270 degrees,
            // leaving the top-right quarter; useCenter makes the erased area a wedge.
            canvas.drawArc(bounds, startAngle + progressAngle, 360 - progressAngle, true, paint);
            // restore composites the layer back onto the canvas.
            canvas.restore();
        }
    }
}
