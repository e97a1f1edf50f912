/*
 * Draws the platform progress bar turned on its side so that progress fills from bottom to top.
 */
package com.callavex.piano.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class VerticalProgressBar extends ProgressBar {
	public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public VerticalProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public VerticalProgressBar(Context context) {
		super(context);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Width and height are swapped so the superclass lays out its drawable for the rotated
		// orientation.
		super.onSizeChanged(h, w, oldh, oldw);
	}
	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, 
			int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	protected synchronized void onDraw(Canvas c) {
		// After rotating by -90 degrees, shifting by minus the height brings the drawing back into
		// view, with its start at the bottom.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}
}
