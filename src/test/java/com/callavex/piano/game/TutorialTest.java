package com.callavex.piano.game;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.fragments.playerfragments.AftersongFragment;
import com.callavex.piano.ui.fragments.playerfragments.TutorialFragment;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;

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
        ActivityController<GameActivity> controller = App.openSong(App.start(null).get(), CatalogSongEntry.TUTORIAL);
        GameActivity game = controller.get();
        assertTrue(App.current(game) instanceof TutorialFragment);

        // the game view gets its surface: the welcome, then each step's notes fall to the line
        assertTrue(App.until(() -> App.shows(game, R.id.welcome_text_view), 2000));
        View field = game.findViewById(R.id.game_view);
        float w = field.getWidth();
        TypedValue line = new TypedValue();
        game.getResources().getValue(R.dimen.line_position, line, true);
        float y = field.getHeight() * line.getFloat();
        tapWhenOnTheLine(game, R.id.step_one_text, y, w / 2);
        tapWhenOnTheLine(game, R.id.step_two_text, y, w / 2 - w / 7.5f, w / 2 + w / 7.5f);
        tapWhenOnTheLine(game, R.id.step_three_text, y, w / 2 - w / 5, w / 2, w / 2 + w / 7.5f);

        // the end of the steps (its text fades in, then the game goes on), then the tutorial song
        // itself, to the tutorial's score screen
        assertTrue(App.until(() -> App.current(game) instanceof AftersongFragment, 30000));
        assertTrue(App.texts(game).toString(), App.texts(game).contains("Choose another song"));
        controller.pause().stop().destroy();
    }

    /**
     * Waits for the step, then taps its notes at the line, a finger a note, every 200 ms until the
     * step is done; the notes fall meanwhile on the game view's render thread.
     */
    private static void tapWhenOnTheLine(GameActivity game, int stepText, float y, float... xs) throws Exception {
        assertTrue(App.until(() -> App.shows(game, stepText), 5000));
        View field = game.findViewById(R.id.game_view);
        for (int i = 0; i < 20 && App.shows(game, stepText); i++) {
            MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[xs.length];
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
            for (int p = 0; p < xs.length; p++) {
                pointers[p] = new MotionEvent.PointerProperties();
                pointers[p].id = p;
                coords[p] = new MotionEvent.PointerCoords();
                coords[p].x = xs[p];
                coords[p].y = y;
            }
            int action = xs.length == 1 ? MotionEvent.ACTION_DOWN
                    : MotionEvent.ACTION_POINTER_DOWN | (xs.length - 1) << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            long now = SystemClock.uptimeMillis();
            field.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xs.length, pointers, coords, 0, 0, 1, 1, 0, 0, 0, 0));
            Thread.sleep(200);
            App.idle();
        }
        assertTrue("step done", !App.shows(game, stepText));
    }
}
