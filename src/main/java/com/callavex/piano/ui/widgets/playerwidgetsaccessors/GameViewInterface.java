package com.callavex.piano.ui.widgets.playerwidgetsaccessors;

import aurelienribon.tweenengine.TweenManager;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.ui.widgets.playerwidgets.GameObjectPool;
import com.callavex.piano.ui.widgets.playerwidgets.ScoreView;

/**
 * What the canvas game's widgets read from the game view: sizes, layout limits, level, pool,
 * score and tween manager.
 */
public interface GameViewInterface {

    public int getCoordinateByNoteValue(int noteValue);

    public int getGameViewHeight();

    public int getGameViewWidth();

    public DifficultyLevel getDifficultyLevel();

    public int getNumberOfParticles();

    public float getMinLengthBetweenNotesInChord();

    public TweenManager getTweenManager();

    public GameObjectPool getObjectPool();

    public ScoreView getScoreView();

    public void pauseTutorial(boolean pause);

    public boolean isTablet();

    public int getMinLimit();

    public int getMaxLimit();

    public float getTargetPosition();
}
