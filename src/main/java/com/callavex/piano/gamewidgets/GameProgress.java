/*
 * Draws a bar along the top of the world whose width grows with elapsed time as a fraction of the
 * total duration.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;

/**
 * Widget to display the progress of the game as a bar growing with the
 * elapsed time.
 * 
 */
public class GameProgress extends Actor {

	private float progress;

	private TextureRegion texture;

	private float height;

	private float totalDuration;
	
	private float elapsed = 0;

	public GameProgress(long duration) {
		// The duration arrives in milliseconds; 120000 becomes 120 seconds.
		this.totalDuration = duration / 1000f;
		texture = ApplicationSettings.getInstance().getProgressTexture();
		height = texture.getRegionHeight()
				* ApplicationSettings.getInstance().getScaleFactor();
		setBounds(0, PianoPlayerScreen.WORLD_HEIGHT - height, PianoPlayerScreen.WORLD_WIDTH, height);
	}

	public void resetProgress() {
		elapsed = 0;
		progress = 0;
	}
	
	@Override
	public void act(float delta) {
		elapsed += delta;
		// After 30 of 120 seconds, progress is 0.25 and the bar spans a quarter of the width;
		// resetProgress sets it back to 0.
		progress = (elapsed/totalDuration);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		batch.draw(texture, getX(), getY(), (getWidth() * progress), height);
	}
}
