package com.callavex.piano.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.fragments.playerfragments.AftersongFragment;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(PianoTestRunner.class)
public class PlaySongTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    static Fragment current(GameActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void chosenSongPlaysToScoreScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 8000);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CatalogSongEntry song = SimonSettings.getInstance().getSongByUID("twinkle");
        assertNotNull(song);
        SongListHelper.startBeforeSong(song, splash);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("current: " + current(game));
        View circles = game.findViewById(R.id.difficulty_circles);
        System.out.println("circles " + circles.getWidth() + "x" + circles.getHeight());
        long t = SystemClock.uptimeMillis();
        circles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, circles.getWidth() / 6f, circles.getHeight() / 2f, 0));
        circles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, circles.getWidth() / 6f, circles.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("current: " + current(game));
        long start = System.currentTimeMillis();
        boolean reached = runUntil(() -> { System.out.println(" .. " + current(game)); return current(game) instanceof AftersongFragment; }, 60000);
        System.out.println("reached " + reached + " in " + (System.currentTimeMillis() - start));
    }
}
