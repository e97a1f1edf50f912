/*
 * A pooled translucent circle drawn behind notes and moved by the tween engine through
 * NoteShadowViewAccessor. The constructor picks a random colour once. initializeShadow binds the
 * shadow to a game view and sets its start position, duration, radius and drift. It must come
 * before makeAnimation or makeFallingRainAnimation, which read gameView and those values. Both
 * animations pass this as user data so the callback can tell which shadow finished, and the free
 * flag decides whether draw paints anything.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.TweenPaths;
import aurelienribon.tweenengine.equations.Linear;

import com.callavex.piano.MathHelper;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.NoteShadowViewAccessor;
import com.callavex.piano.ui.widgets.playerwidgetsaccessors.GameViewInterface;

public class NoteShadowView {

	private float xPosition, yPosition;
	private float maxOffset;
	private float duration;
	private float radius;
	private int index;
	private GameViewInterface gameView = null;
	private Paint paint;
	/**
	 * The paint colour is set only in the constructor, so later changes to these fields, such as
	 * resetShadow zeroing them or the rain animation setting alpha, do not change the drawn
	 * circle.
	 */
	private int red, green, alpha, color;
	private boolean free;
	
	public NoteShadowView(int index, boolean toRight) {
		this.index = index;
		free = true;
		
		paint = new Paint();
		paint.setDither(false);
		paint.setAntiAlias(false);
		
		green = MathHelper.randInt(92, 140);
		red = MathHelper.randInt(180, 240);
		alpha = MathHelper.randInt(13, 51);
		
		// toRight keeps red at 81 and blue at 158 with a random green; otherwise green is 80 and
		// blue 140 with a random red.
		if(toRight) {
			color = Color.argb(alpha, 81, green, 158);
		}
		else {
			color = Color.argb(alpha, red, 80, 140);
		}
		paint.setColor(color);
	}
	
	public int getIndex() {
		return index;
	}
	
	public void initializeShadow(GameViewInterface gameView, float x, float y) {
		this.gameView = gameView;
		this.setXPosition(x);
		this.setYPosition(y);
		// randInt(300, 400) / 100 gives 3.0 to 4.0, in whatever time unit the tween manager is
		// updated with.
		duration = MathHelper.randInt(300, 400) / 100.0f;
		radius = GameView.singleNote.getHeight() / 2;
		// Half the note height times 0.20 to 1.80. For example, a 100 px note gives 50 times
		// 20..180 / 100, which is 10 to 90.
		maxOffset = ((GameView.singleNote.getHeight() / 2) * MathHelper.randInt(20, 180)) / 100.0f;
	}
	
	public void resetShadow() {
		free = true;
		color = alpha = red = green = 0;
		yPosition = xPosition = 0.0f;
		maxOffset = duration = 0.0f;
		radius = 0.0f;
	}
	
	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void draw(Canvas canvas) {
		if(!free) {
			canvas.drawCircle(getXPosition(), getYPosition(), radius, paint);
		}
	}
	
	public float getXPosition() {
		return xPosition;
	}

	public void setXPosition(float xPosition) {
		this.xPosition = xPosition;
	}

	public float getYPosition() {
		return yPosition;
	}

	public void setYPosition(float yPosition) {
		this.yPosition = yPosition;
	}

	public void makeAnimation(TweenManager tweenManager, TweenCallback tweenCallback, float gameSpeed) {
		// The end y is minus the final radius, because the radius tween also ends at maxOffset, so
		// the circle finishes just above the top edge.
		float endOffset = 0.0f - maxOffset;
		float endX;
		
		// Shadows on the right half drift right and those on the left drift left, by 35 to 100 px
		// scaled by gameSpeed.
		if(xPosition >= gameView.getGameViewWidth() / 2) {
			endX = xPosition + (MathHelper.randInt(3500, 10000) / 100.0f) * gameSpeed;
		} 
		else {
			endX = xPosition + (MathHelper.randInt(3500, 10000) / (-100.0f)) * gameSpeed;
		}
		
		// Position and radius tweens run in parallel over the same duration. The waypoint sits at
		// the final x, halfway up the vertical distance, and the callback receives this shadow
		// through the timeline's user data.
		Timeline.createParallel()
			.push(Tween.to(this, NoteShadowViewAccessor.POSITION_XY, duration).waypoint(endX, (float)(endOffset + (yPosition - endOffset) * 0.5)).target(endX, endOffset).path(TweenPaths.linear))
			.push(Tween.to(this, NoteShadowViewAccessor.RADIUS, duration).target(maxOffset))
			.setUserData(this)
			.setCallback(tweenCallback)
			.start(tweenManager);
	}
	
	public void makeFallingRainAnimation(TweenManager tweenManager, TweenCallback tweenCallback) {
		alpha = 35;
		float randomDuration = MathHelper.randInt(1000, 2500) / 1000.0f;
		// The rain radius is between half the note height and the full note height, and the drop
		// ends at three fifths of the view height, for example 600 for a 1000 px view.
		radius = MathHelper.randInt(GameView.singleNote.getHeight() / 2, GameView.singleNote.getHeight());
		Tween.to(this, NoteShadowViewAccessor.POSITION_Y, randomDuration)
			.target(gameView.getGameViewHeight() / 5 * 3)
			.ease(Linear.INOUT)
			.setUserData(this)
			.setCallback(tweenCallback)
			.start(tweenManager);
	}

	public void setIsFree(boolean b) {
		free = b;
	}
	
	public boolean isFree() {
		return free;
	}
}
