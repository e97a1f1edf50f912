package com.callavex.piano.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The way into the app that the main screen's tests share: the launcher's start, as a guest. */
final class Screens {

    private Screens() {
    }

    /**
     * The settings singleton may hold the last test's application and preferences (background
     * work of that test can create it again after the test ends): each test starts it anew.
     */
    static void resetSettings() {
        ReflectionHelpers.setStaticField(SimonSettings.class, "instance", null);
    }

    /** Splash, then "Explore as guest" on the welcome screen: the main screen the app opens. */
    static ActivityController<MainActivity> startAsGuest() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent welcome = nextActivity(null);
        assertStarts(WelcomeActivity.class, welcome);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        find(w.getWindow().getDecorView(), "Explore as guest").performClick();
        Intent main = nextActivity(w);
        assertStarts(MainActivity.class, main);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        settle(controller.get());
        return controller;
    }

    static void assertStarts(Class<?> cls, Intent intent) {
        org.junit.Assert.assertNotNull("an activity starts", intent);
        org.junit.Assert.assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    /** Runs the app until it starts an activity (its intent) or 8 s pass (null). */
    static Intent nextActivity(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(activity, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 8000);
        return next[0];
    }

    /** Runs the app for a while: its main looper, its background work, its window drawn. */
    static void settle(Activity activity) throws InterruptedException {
        runUntil(activity, () -> false, 1500);
    }

    /** Runs the main looper in 100 ms steps, drawing the activity's window, until done or ms pass. */
    static boolean runUntil(Activity activity, BooleanSupplier done, long ms) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (activity != null) activity.getWindow().getDecorView().draw(canvas);
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The shown view whose text is this one. */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
