/*
 * A pooled single-note tile that is positioned, drawn, tested for touches and reported to a
 * listener. The free flag marks an unused pool slot, and draw skips the note while it is set.
 * initializeNote places the note and attaches its MIDI NoteOn but leaves free and shineBitmap
 * unchanged, so the caller clears free through setIsFree. A hit passes noteOn to the listener and
 * sets dead; releaseAndPlay also puts the note back into the pool.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteViewInterface;
import com.callavex.piano.utils.GameViewEventsInterface;
import com.leff.midi.event.NoteOn;

public class NoteView implements NoteViewInterface {
	
	private Bitmap shineBitmap;
	private float x, y;
	private NoteOn noteOn;
	private int index;
	private float shinePosition;
	private boolean shouldShine;
	private boolean dead;
	private boolean free;
	private int ticks;
	
	public NoteView(int index) {
		this.y = 0.0f;
		this.x = 0.0f;
		this.noteOn = null;
		this.shinePosition = 0.0f;
		this.shouldShine = false;
		this.dead = false;
		this.free = true;
		this.index = index;
		this.ticks = 0;
	}
	
	@Override
	public int getIndex() {
		return index;
	}
	
	@Override
	public void resetNoteView() {
		y = 0.0f;
		x = 0.0f;
		shineBitmap = null;
		noteOn = null;
		ticks = 0;
		shinePosition = 0.0f;
		dead = false;
		shouldShine = false;
		free = true;
	}

	public void initializeNote(float x, float y, NoteOn noteOn) {
		this.x = x;
		this.y = y;
		this.noteOn = noteOn;
		this.dead = false;
		this.shouldShine = false;
		this.shinePosition = 0.0f;
		this.ticks = 0;
	}
	
	@Override
	public boolean isDead() {
		return dead;
	}

	@Override
	public void draw(Canvas canvas, Bitmap noteBitmap) {
		if(!free) {
			// The note bitmap comes from the caller and can be shared by all notes; the optional
			// shine overlay is drawn on top at the same origin.
			if(noteBitmap != null)
				canvas.drawBitmap(noteBitmap, x, y, null);
			
			if(shineBitmap != null)
				canvas.drawBitmap(shineBitmap, x, y, null);
		}
	}
	
	@Override
	public boolean wasHit(float[] x, float[] y) {
		boolean wasHit = false;

		// y is indexed by x's length, so y must hold at least as many entries as x. The loop stops
		// at the first pointer that lands.
		for (int i = 0; i < x.length; i++) {
			if (wasHit(x[i], y[i])) {
				wasHit = true;
				break;
			}
		}

		return wasHit;
	}
	
	public boolean wasHit(float x, float y) {
		// The tolerance box is measured from the note's top-left corner in both directions, using
		// middleChordView's size times 1.1. A 200x100 chord view accepts touches within 220 px
		// across and 110 px down or up.
		if (Math.abs(x - this.x) <= GameView.middleChordView.getWidth() * 1.1 && Math.abs(y - this.y) <= GameView.middleChordView.getHeight() * 1.1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean hitNote(GameViewEventsInterface listener, float x, float y) {
		boolean wasHit = wasHit(x, y);
		if(wasHit) {
			listener.onNoteClicked(noteOn);
			dead = true;
		}
		return wasHit;
	}
	
	/**
	 * Counts as a hit with no bounds check.
	 */
	public boolean hitNote(GameViewEventsInterface listener) {
		listener.onNoteClicked(noteOn);
		dead = true;		
		return true;
	}
	
	@Override
	public void setShouldShine() {
		shouldShine = true;
	}

	@Override
	public float getShinePosition() {
		return shinePosition;
	}

	@Override
	public void setShinePosition(float shinePosition) {
		this.shinePosition = shinePosition;
	}

	@Override
	public boolean getShouldShine() {
		return shouldShine;
	}

	@Override
	public void setShineBitmap(Bitmap bitmap) {
		this.shineBitmap = bitmap;
	}

	@Override
	public boolean isFree() {
		return free;
	}

	@Override
	public void setIsFree(boolean isFree) {
		free = isFree;
	}

	@Override
	public void increaseY(float value) {
		y += value;
	}

	@Override
	public void releaseAndPlay(GameViewEventsInterface listener) {
		// resetNoteView afterwards sets dead back to false and free to true, so the slot is
		// reusable immediately.
		listener.onNoteClicked(noteOn);
		dead = true;
		resetNoteView();
	}

	@Override
	public int getInitialNoteNumbers() {
		return 1;
	}

	@Override
	public int getAmountOfAwardedCoins() {
		return 1;
	}
	
	@Override
	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}
}
