package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import static org.junit.Assert.assertTrue;

import com.callavex.piano.App;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.ui.fragments.playerfragments.AftersongFragment;
import com.callavex.piano.ui.fragments.playerfragments.BeforeSongFragment;
import com.callavex.piano.ui.fragments.playerfragments.PianoGameFragment;
import com.callavex.piano.ui.widgets.playerwidgets.PlayScore;
import com.gsdfsfa.dfgdgdf.R;
import com.jirbo.adcolony.AdColonyFullscreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

@RunWith(PianoTestRunner.class)
public class PlaySongTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** The coins earned in this test's transactions for an item. */
    static int earned(String item) {
        int coins = 0;
        for (Map<String, Object> row : Host.SERVER.objects("Transactions"))
            if (item.equals(row.get("coinsEarnedItemId"))) coins += ((Number) row.get("coinsEarned")).intValue();
        return coins;
    }

    /** The field of the one row of a class, as a whole number; -1 without one. */
    static long field(String className, String field) {
        List<Map<String, Object>> rows = Host.SERVER.objects(className);
        return rows.size() == 1 && rows.get(0).get(field) != null ? ((Number) rows.get(0).get(field)).longValue() : -1;
    }

    @Test
    public void songChosenOnBeforeSongPlaysToScoreScreenAndIsSaved() throws Exception {
        WelcomeActivity welcome = App.start(null).get();
        int plays = SimonSettings.getInstance().getUserPlayCount();
        ActivityController<GameActivity> controller = App.openSong(welcome, SimonSettings.getInstance().getSongByUID("twinkle"));
        GameActivity game = controller.get();
        assertTrue(App.current(game) instanceof BeforeSongFragment);
        assertTrue(App.texts(game).contains("Twinkle Twinkle Little Star / Traditional"));

        App.chooseLevel(controller, DifficultyLevel.BEGINNER);
        // the bundled MIDI and its samples load, the count-in runs and the song starts
        assertTrue(App.until(() -> game.getMidiPlayer() != null && game.getMidiPlayer().getCurrentPosition() > 0, 20000));
        // each note touched as it reaches the line
        App.playNotes(game);

        assertTrue(App.until(() -> App.current(game) instanceof AftersongFragment, 30000));
        List<String> texts = App.texts(game);
        // the song's 28 notes, each hit on the line: 4 points each, all hit
        assertTrue(texts.toString(), texts.contains("Score: 112"));
        assertEquals(100, App.current(game).getArguments().getInt(AftersongFragment.KEY_HIT_RATE_PERCENTAGE));
        // all hits in time on a short song: the one coin of a short good play
        assertTrue(texts.toString(), texts.contains("+1 coins"));
        assertTrue(texts.toString(), texts.contains("Try a harder level"));
        // one coin more on the balance, a transaction for it
        assertTrue(App.until(() -> earned("playSong") == 1
                && field("Balance", "currentCoinsBalance") == earned("init") + 1, 5000));
        assertEquals(plays + 1, SimonSettings.getInstance().getUserPlayCount());
        assertTrue(App.until(() -> field("MySong", "playCount") == 1, 5000));
        assertTrue(App.until(() -> field("Highscore", "score") == 112, 5000));

        // a good beginner is offered a harder level: back on BeforeSong; after a played song, for a
        // user who has seen no ad yet, a dialog announces the video ad, the ad plays, then the game
        // starts again
        game.findViewById(R.id.action_button).performClick();
        App.idle();
        assertTrue(App.current(game) instanceof BeforeSongFragment);
        SimonSettings.getInstance().setLastPreRollTimeInSeconds(0);
        Intent ad = App.chooseLevel(controller, DifficultyLevel.INTERMEDIATE);
        assertEquals(AdColonyFullscreen.class.getName(), ad.getComponent().getClassName());
        assertTrue(App.until(() -> App.current(game) instanceof PianoGameFragment, 10000));
        // untouched, the first note falls past the line and is missed
        Object score = ReflectionHelpers.getField(App.current(game), "playScore");
        assertTrue(App.until(() -> ReflectionHelpers.<Integer>getField(score, "missedHits") > 0, 10000));
        assertEquals(0, ((PlayScore) score).getScore());
        // the screen created again mid-song (a rotation) starts the song again from its first step
        controller.recreate();
        assertTrue(App.current(controller.get()) instanceof BeforeSongFragment);
        controller.pause().stop().destroy();
    }
}
