/*
 * A pooled star sprite. An owner places it at a point and runs its scale-and-rotate timeline, and
 * the star is drawn each frame while it is not marked free. resetAnimation returns it to the free
 * state for reuse.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Linear;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.StarsAnimationAccessor;

public class StarsAnimation {
	private int index;
	private Bitmap bitmap;
	private Matrix matrix;
	private float xPosition = 0;
	private float yPosition = 0;
	private float scaleFactor;
	private float rotateDegrees;
	/**
	 * True while the star is unused; draw skips it.
	 */
	private boolean free;

	public StarsAnimation(int index, Bitmap bitmap) {
		this.index = index;
		this.bitmap = bitmap;
		free = true;
		matrix = new Matrix();
	}

	public int getIndex() {
		return index;
	}

	public boolean isFree() {
		return free;
	}

	public void setIsFree(boolean free){
		this.free = free;
	}

	public void resetAnimation() {
		xPosition = 0;
		yPosition = 0;
		rotateDegrees = 0;
		scaleFactor = 0;
		free = true;
	}

	public void initializeAnimation(float xPosition, float yPosition) {
			this.xPosition = xPosition;
			this.yPosition = yPosition;
			rotateDegrees = 0;
			// A scaleFactor equal to the bitmap width draws the star at natural size, because draw
			// divides by the bitmap's size.
			scaleFactor = bitmap.getWidth();
	}

	public float getRotateDegrees() {
		return rotateDegrees;
	}
	
	public float getScaleFactor(){
		return scaleFactor;
	}

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	public void setRotateDegrees(float rotateDegrees) {
		this.rotateDegrees = rotateDegrees;
	}

	public float getXPosition() {
		return xPosition;
	}

	public float getYPosition() {
		return yPosition;
	}

	public void draw(Canvas canvas) {
		if (!free) {
			// The order matters: the bitmap is centered on the origin, rotated about its center,
			// moved to the position, then scaled about that position so it stays put. For example,
			// a 64-wide bitmap with scaleFactor 32 draws at half size.
			matrix.setTranslate(-bitmap.getWidth() / 2.0f,
					-bitmap.getHeight() / 2.0f);
			matrix.postRotate(rotateDegrees);

			matrix.postTranslate(xPosition, (yPosition));
			matrix.postScale(scaleFactor / bitmap.getWidth(), scaleFactor / bitmap.getHeight(),
                    xPosition, yPosition);
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	public void makeAnimation(TweenManager tweenManager,
			TweenCallback animationListener) {
		// Two 0.3 s phases run in sequence. First the scale grows from 0 to its current value
		// while the star turns to 180; then the scale goes to 1 while it turns on to 360. On
		// completion the callback gets this star as user data.
		Timeline
		.createSequence()
		.push(Timeline.createParallel()
		.push(Tween.from(this, StarsAnimationAccessor.SCALE, .3f)
		.target(0f).ease(Linear.INOUT))
		.push(Tween.to(this, StarsAnimationAccessor.ROTATE, .3f).target(180)
		.ease(Linear.INOUT)))
		.push(Timeline.createParallel()
		.push(Tween.to(this, StarsAnimationAccessor.SCALE, .3f).target(1f)
		.ease(Linear.INOUT))
		.push(Tween.to(this, StarsAnimationAccessor.ROTATE, .3f).target(360f)
		.ease(Linear.INOUT)))
		.setCallback(animationListener).setUserData(this)
		.start(tweenManager);

	}

}
