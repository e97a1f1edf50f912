/*
 * Wraps a PlayScore, sorts each hit as on time or late by its distance from the target line, and
 * draws the running score. reset swaps in a fresh PlayScore for the view's current difficulty.
 */
package com.callavex.piano.ui.widgets.playerwidgets;

import android.graphics.Canvas;

import com.callavex.piano.ui.widgets.playerwidgetsaccessors.GameViewInterface;

public class ScoreView {

	private PlayScore score;
	private GameViewInterface gameView;
	private float textX, textY;
	
	public ScoreView(GameViewInterface gameView, float textX, float textY) {
		this.textX = textX;
		this.textY = textY;
		this.gameView = gameView;
		this.score = new PlayScore(gameView.getDifficultyLevel());
	}
	
	public void reset() {
		score = new PlayScore(gameView.getDifficultyLevel());
	}

	public void addSuccessfulHit(float x, float y) {
		// A hit is on time within 10 percent of the view height from the target; for a 1000 px
		// view that means within 100 px.
		if (Math.abs(gameView.getTargetPosition() - y) < gameView.getGameViewHeight() * 0.1) {
			score.addSuccessfulTiming();
		} else {
			score.addFailedTiming();
		}

		score.addSuccessfulHit();
	}
	
	public void addScore(int value) {
		score.addScore(value);
	}

	public void addMissedHit() {
		// A miss counts both as a failed timing and as a missed hit, so it lowers both rates.
		score.addFailedTiming();
		score.addMissedHit();
	}

	public void draw(Canvas canvas) {
		canvas.drawText(String.valueOf(score.getScore()), textX, textY, GameView.scorePaint);
	}
	
	/**
	 * Returns the live object rather than a copy, so later hits keep changing what the caller
	 * holds.
	 */
	public PlayScore getScore(int length) {
		score.setPlayedLength(length);
		return score;
	}
}
