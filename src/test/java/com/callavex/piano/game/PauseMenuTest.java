/*
 * Drives one song through the game screen's pause menu. The song "mary" opens from the welcome
 * screen at intermediate level, plays past its first second, and is then paused by its pause
 * button, restarted, paused by back, resumed with play, and finally left with done. Each step
 * asserts which player fragment is current and where the MIDI player stands, and each starts from
 * the state the previous one left, so the steps must keep this order. tearDown resets Host after
 * each test.
 */
package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.callavex.piano.App;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.fragments.playerfragments.PauseFragment;
import com.callavex.piano.ui.fragments.playerfragments.PianoGameFragment;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(PianoTestRunner.class)
public class PauseMenuTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void pauseMenuRestartsResumesAndLeavesTheSong() throws Exception {
        ActivityController<GameActivity> controller = App.openSong(App.start(null).get(), SimonSettings.getInstance().getSongByUID("mary"));
        GameActivity game = controller.get();
        App.chooseLevel(controller, DifficultyLevel.INTERMEDIATE);
        // Waiting for more than 1000 ms of playback, not just for the pause button, makes the
        // later check that restart returns the position to 0 prove a rewind.
        assertTrue(App.until(() -> App.shows(game, R.id.pause_view) && game.getMidiPlayer().getCurrentPosition() > 1000, 20000));

        // the player's pause button opens the pause menu over the paused game
        game.findViewById(R.id.pause_view).performClick();
        // App.idle runs pending main-thread work, so the fragment change the click causes has
        // happened before the assertions.
        App.idle();
        assertTrue(App.current(game) instanceof PauseFragment);
        // The menu names the level picked by chooseLevel above.
        assertTrue(App.texts(game).contains("Intermediate"));

        // restart: the song goes back to its start behind a new count-in, then plays again
        game.findViewById(R.id.restart_btn).performClick();
        App.idle();
        assertTrue(App.current(game) instanceof PianoGameFragment);
        assertTrue(App.shows(game, R.id.circle_progress_layout));
        // This is read before the count-in ends, so the position must be exactly 0.
        assertEquals(0, game.getMidiPlayer().getCurrentPosition());
        // Playback has resumed once the position moves off 0 with the pause button shown again.
        assertTrue(App.until(() -> App.shows(game, R.id.pause_view) && game.getMidiPlayer().getCurrentPosition() > 0, 10000));

        // back pauses too; the menu's play button resumes
        game.onBackPressed();
        App.idle();
        assertTrue(App.current(game) instanceof PauseFragment);
        game.findViewById(R.id.play_btn).performClick();
        // No idle after the play click; until waits up to 5 s for the game fragment and its pause
        // button to come back.
        assertTrue(App.until(() -> App.current(game) instanceof PianoGameFragment && App.shows(game, R.id.pause_view), 5000));

        // done leaves the song
        game.findViewById(R.id.pause_view).performClick();
        App.idle();
        game.findViewById(R.id.done_btn).performClick();
        assertTrue(game.isFinishing());
        // Taking the activity through pause, stop and destroy lets its player teardown run before
        // the check below.
        controller.pause().stop().destroy();
        // The check passes if the player is either uninitialised or holds no song.
        assertFalse(game.getMidiPlayer().isPlayerInitialized() && game.getMidiPlayer().getMidiSong() != null);
    }
}
