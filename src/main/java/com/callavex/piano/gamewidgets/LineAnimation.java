/*
 * Plays a looping 80-frame line animation from the lines atlas. It draws the current frame across
 * the full world width at the configured line height.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.callavex.piano.ApplicationSettings;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;

public class LineAnimation extends Actor {

    private Animation<TextureRegion> animation;
    private TextureRegion[] frames;
    private TextureRegion  currentRegion;
    private float stateTime;
    /**
     * This is read once at construction, so a later change to the line position does not move an
     * existing instance.
     */
    private float linePosition = ApplicationSettings.getInstance().getLinePosition();

    private float scaleFactor;

    public LineAnimation(AssetManager manager){
        TextureAtlas linesAtlas = manager.get("textures/lines.atlas");

        // Load the texture atlas using asset manager

        int INDEX_END = 80;
        frames = new TextureRegion[INDEX_END];

        // Place the regions into the appropriate frames
        for (int i = 1; i <= INDEX_END; i++) {
            TextureRegion textureRegion = linesAtlas.findRegion("line_animation", i);
            frames[i - 1] = textureRegion;
        }

        // Initialize the Animation with the frame interval and array of frames
        stateTime = 0f;
        // Each frame lasts 0.040 seconds, so one full loop of 80 frames takes 3.2 seconds.
        animation = new Animation<TextureRegion>(0.040f, frames);

        scaleFactor = ApplicationSettings.getInstance().getScaleFactor();
    }


    @Override
    public void act(float delta) {
        // Time advances by the frame time from Gdx.graphics rather than by the delta argument.
        stateTime += Gdx.graphics.getDeltaTime();
        // Looping wraps the time, so at 3.3 s the frame index is (int)(3.3 / 0.04) = 82, and 82
        // mod 80 gives frame 2.
        currentRegion = animation.getKeyFrame(stateTime, true);
    }

    @Override
    public void draw(Batch batch, float alpha){
        // Until act() has run once, there is no frame to draw.
        if(currentRegion != null){
            batch.draw(currentRegion, 0, linePosition, PianoPlayerScreen.WORLD_WIDTH, currentRegion.getRegionHeight() * scaleFactor);
        }
    }
}
