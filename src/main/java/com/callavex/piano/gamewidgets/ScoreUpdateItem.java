package com.callavex.piano.gamewidgets;

import com.badlogic.gdx.utils.Pool.Poolable;

/**
 * Simple POJO class holding the updates for the game scores.
 */
public class ScoreUpdateItem implements Poolable{

    public boolean isTimingGood = false;
    public boolean isMissedScore  = false;
    public int scoreToAdd = 0;

    /**
     * Restores the field defaults, so a pooled item carries nothing from the previous update.
     */
    @Override
    public void reset() {
        scoreToAdd = 0;
        isMissedScore = false;
        isTimingGood = false;
    }
}
