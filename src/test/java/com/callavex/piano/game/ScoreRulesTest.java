package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.callavex.piano.App;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.widgets.playerwidgets.PlayScore;
import com.callavex.piano.utils.tasks.RetrieveConfigFileTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(PianoTestRunner.class)
public class ScoreRulesTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** A play of playedSeconds: hits and misses, notes hit in time and not. */
    private static PlayScore play(DifficultyLevel level, int playedSeconds, int hits, int misses, int inTime, int late) {
        PlayScore score = new PlayScore(level);
        score.setPlayedLength(playedSeconds);
        for (int i = 0; i < hits; i++) score.addSuccessfulHit();
        for (int i = 0; i < misses; i++) score.addMissedHit();
        for (int i = 0; i < inTime; i++) score.addSuccessfulTiming();
        for (int i = 0; i < late; i++) score.addFailedTiming();
        return score;
    }

    @Test
    public void ratesAndCoinsOfAPlay() throws Exception {
        // nothing counted: 0 %, not NaN; rates are truncated
        assertEquals(0, play(DifficultyLevel.BEGINNER, 10, 0, 0, 0, 0).getHitRate());
        assertEquals(66, play(DifficultyLevel.BEGINNER, 10, 2, 1, 1, 2).getHitRate());
        assertEquals(33, play(DifficultyLevel.BEGINNER, 10, 2, 1, 1, 2).getTimingRate());

        // the reward items of the app's settings (the bundled ones here): a coin a minute for
        // each of hit rate and timing (scaled by their rate) and duration, capped at 3 on
        // beginner; 2 capped at 4 on intermediate; 3 capped at 5 on advanced
        AtomicBoolean loaded = new AtomicBoolean();
        new RetrieveConfigFileTask(ok -> loaded.set(true)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        assertTrue(App.until(loaded::get, 10000));
        // a play under a minute with both rates over 55 % earns one coin
        assertEquals(1, play(DifficultyLevel.ADVANCED, 59, 3, 0, 3, 0).getCoinsAmount());
        assertEquals(4, play(DifficultyLevel.BEGINNER, 120, 3, 1, 2, 2).getCoinsAmount()); // 1.5 + 1 + 2
        assertEquals(6, play(DifficultyLevel.INTERMEDIATE, 60, 1, 0, 1, 0).getCoinsAmount());
        assertEquals(15, play(DifficultyLevel.ADVANCED, 600, 1, 0, 1, 0).getCoinsAmount());
    }
}
