/*
 * Draws a song progress bar along the top edge: a full-width track, then a white line from x 0 to
 * progress. progress is used directly as a pixel x coordinate, not a fraction. Each stroke is
 * centred on y 0, so only its lower half falls inside the canvas.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.GameViewInterface;

public class SongProgress {
	private float progress;
	private Paint progressPaint;
	private Paint trackPaint;
	
	public SongProgress(float screenDensity) {
		progress = 0.0f;
		
		progressPaint = new Paint();
		progressPaint.setDither(false);
		progressPaint.setAntiAlias(false);
		progressPaint.setColor(Color.WHITE);
		// Thirty units scaled by screen density, so the bar keeps the same physical thickness
		// across screens.
		progressPaint.setStrokeWidth(30.0f * screenDensity);
		
		trackPaint = new Paint();
		trackPaint.setDither(false);
		trackPaint.setAntiAlias(false);
		trackPaint.setColor(Color.parseColor("#5C708B"));
		trackPaint.setStrokeWidth(30.0f * screenDensity);
	}
	
	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public void draw(Canvas canvas, GameViewInterface gameView) {
		float width = gameView.getGameViewWidth();
		canvas.drawLine(0, 0, width, 0, trackPaint);
		// Drawn after the track so it covers it; progress is not clamped to the view width.
		canvas.drawLine(0, 0, progress, 0, progressPaint);
	}
}
