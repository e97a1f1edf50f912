/*
 * Shows a running score as text, right-aligned at a point near the top-right corner of the screen.
 * addScore accumulates the value and rebuilds the string, which draw measures and places each
 * frame.
 */
package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ScoreView extends Actor {

    private BitmapFont font;
    private int score = 0;
    private float textX;
    private String scoreText;
    private GlyphLayout layout = new GlyphLayout();

    public ScoreView(AssetManager assetManager){
        font = assetManager.get("Roboto-Medium.ttf", BitmapFont.class);

        scoreText = "0";
        layout.setText(font, scoreText);
        // The position is sized from the glyph layout of "0", with its width doubled. A "0" that
        // is 20 wide puts the anchor 40 in from the right edge.
        float sizeX = layout.width * 2;
        float sizeY = layout.height;

        setPosition((int) (Gdx.graphics.getWidth() - sizeX), (int) ( Gdx.graphics.getHeight() - sizeY));
    }

    public void addScore (int addedScore) {
        this.score += addedScore;

        scoreText = String.valueOf(score);
    }

    @Override
    public void draw(Batch batch, float alpha){
        layout.setText(font, scoreText);
        // The text is measured again each frame so its right edge stays at getX() as the number
        // gains digits.
        textX = getX() - layout.width;

        font.draw(batch, scoreText, textX, getY());
    }

    /**
     * This resets the total and the text only. The position stays as set in the constructor.
     */
    public void reset(){
        score = 0;
        scoreText = "0";
    }
}
