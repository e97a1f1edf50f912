/*
 * Shows a shadow that grows from almost nothing to its full size around a given point. initialize
 * centres it and shrinks it to 1%, and addActions scales it back to 1 over 0.35 seconds, then runs
 * onComplete. reset returns it to a neutral state for reuse from a pool.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool.Poolable;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.GameInterface;

/**
 * Widget showing a white empty shadow that grows to its full size
 * 
 */

public class EmptyShadow extends Actor implements Poolable {

	private TextureRegion texture;

	private float scale;

	private float width;

	private float height;

	private ScaleToAction scaleAction;

	private RunnableAction runnableAction;

	private SequenceAction sequenceAction;

	private float duration;

	GameInterface gameInterface;

	private Runnable onComplete = new EmptyShadowRemoveTask(this);

	public EmptyShadow() {
		texture = ApplicationSettings.getInstance().getEmptyShadowTexture();
		scale = ApplicationSettings.getInstance().getScaleFactor();
		// The texture size is scaled once here; draw uses these values, while initialize
		// recomputes the same size for the bounds.
		width = texture.getRegionWidth() * scale;
		height = texture.getRegionHeight() * scale;

		scaleAction = new ScaleToAction();
		runnableAction = new RunnableAction();
		sequenceAction = new SequenceAction();
		duration = 0.35f;
	}

	@Override
	public void reset() {
		setX(0);
		setY(0);
		setScale(1.0f);
		scaleAction.reset();
		runnableAction.reset();
		sequenceAction.reset();
		removeAction(sequenceAction);

	}

	/**
	 * Method that set position of this object.
	 * 
	 * @param x
	 *            position in x axis
	 * @param y
	 *            position in y axis
	 */
	public void initialize(float x, float y) {
		// Centres the texture on (x, y). With a region 100 wide, scale 2 and x 500, the left edge
		// is at 400.
		setX(x - (texture.getRegionWidth() * scale) / 2);
		setY(y - (texture.getRegionHeight() * scale) / 2);

		setWidth(texture.getRegionWidth() * scale);
		setHeight(texture.getRegionHeight() * scale);

		setOrigin(Align.center);
		// With the origin at the centre, the 0.01 scale makes draw start from a 2-unit-wide point
		// in the middle in that example.
		setScale(0.01f, 0.01f);
		setColor(Color.WHITE);
	}

	/**
	 * Shows a shadow animation
	 */
	public void addActions() {
		// Scales linearly back to 1 over duration. The actions are appended, so reset must run
		// before a reused shadow calls this again.
		scaleAction.setScale(1.0f, 1.0f);
		scaleAction.setDuration(duration);
		scaleAction.setInterpolation(null);
		runnableAction.setRunnable(onComplete);

		sequenceAction.addAction(scaleAction);
		sequenceAction.addAction(runnableAction);

		addAction(sequenceAction);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY(), getOriginX(), getOriginY(), width,
				height, getScaleX(), getScaleY(), 0);
	}

	public void onSetGameInterface(GameInterface gameInterface) {
		this.gameInterface = gameInterface;
	}
}
