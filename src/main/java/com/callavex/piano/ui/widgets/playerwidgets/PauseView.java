/*
 * A pause button bitmap anchored by its bottom-left corner, drawn at that place and hit-tested
 * against its own rectangle.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callavex.piano.utils.Point2D;

public class PauseView {
	private Point2D position;
	private Bitmap bitmap;
	
	public boolean wasHit(float mouseX, float mouseY) {
		// Strict comparisons, so a touch exactly on an edge does not count.
		boolean mouseHitX = mouseX > position.getX() && mouseX < position.getX() + bitmap.getWidth();
		boolean mouseHitY = mouseY > position.getY() && mouseY < position.getY() + bitmap.getHeight();
		
		return mouseHitX && mouseHitY;
	}
	
	public PauseView(float x, float y, Bitmap bitmap) {
		this.bitmap = bitmap;
		// The given y is the bottom edge: y 500 with an 80 px bitmap puts the top at 420.
		position = new Point2D(x, y - this.bitmap.getHeight());
	}
	
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, position.getX(), position.getY(), null);
	}
}
