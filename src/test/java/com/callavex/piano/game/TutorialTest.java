package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.ui.fragments.playerfragments.AftersongFragment;
import com.callavex.piano.ui.fragments.playerfragments.PianoGameFragment;
import com.callavex.piano.ui.fragments.playerfragments.TutorialFragment;
import com.callavex.piano.wrappers.CatalogSongEntry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(PianoTestRunner.class)
public class TutorialTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void tutorialRunsThroughItsStepsAndItsSong() throws Exception {
        WelcomeActivity welcome = App.start(null).get();
        int plays = SimonSettings.getInstance().getUserPlayCount();
        ActivityController<GameActivity> controller = App.openSong(welcome, CatalogSongEntry.TUTORIAL);
        GameActivity game = controller.get();
        assertTrue(App.current(game) instanceof TutorialFragment);

        // the game view gets its surface: the welcome, then each step's notes fall to the line
        App.playTutorial(game);

        // the end of the steps (its text fades in, then the game goes on), then the tutorial song
        // itself in the game's tutorial mode, its notes touched at the line, to the tutorial's score screen
        assertTrue(App.until(() -> App.current(game) instanceof PianoGameFragment, 10000));
        App.playNotes(game);
        assertTrue(App.until(() -> App.current(game) instanceof AftersongFragment, 30000));
        assertTrue(App.texts(game).toString(), App.texts(game).contains("Choose another song"));
        assertTrue(App.current(game).getArguments().getInt(AftersongFragment.KEY_TOTAL_SCORE) > 0);
        assertEquals(plays + 1, SimonSettings.getInstance().getUserPlayCount());
        // the score screen created again (a rotation) starts the tutorial again; the play counts once
        controller.recreate();
        assertEquals(plays + 1, SimonSettings.getInstance().getUserPlayCount());
        assertTrue(App.current(controller.get()) instanceof TutorialFragment);
        controller.pause().stop().destroy();
    }
}
