package com.callavex.piano.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.callavex.piano.Host;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.utils.LanguageUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Locale;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/** The misc tests' way through the app: the launcher's start, clicks on what the screens show. */
final class Steps {

    private Steps() {
    }

    private static final TimeZone ZONE = TimeZone.getDefault();

    /** After each test: besides Host.reset(), the app's static state that outlives a test's
     * application (the settings singleton and its preferences, the language, the time zone)
     * starts anew. */
    static void reset() {
        Host.reset();
        ReflectionHelpers.setStaticField(SimonSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(LanguageUtils.class, "activitiesNeedingConfigChange", new WeakHashMap<>());
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(ZONE);
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(Locale.US);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        shown = null;
    }

    /** The screen in front, drawn as the device would (the drawer and animations move on draw). */
    static Activity shown;

    /** Runs the main looper, letting background work go on, until done holds or ms pass. */
    static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shown != null && !shown.isDestroyed()) shown.getWindow().getDecorView().draw(canvas);
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The next activity the app starts (the loader overlay left aside), or null after 8 s. */
    static Intent next() throws InterruptedException {
        return next(8000);
    }

    static Intent next(long ms) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (i.getComponent() == null || !i.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
                    found[0] = i;
                    return true;
                }
            return false;
        }, ms);
        return found[0];
    }

    static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        assertNotNull("the app starts " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        shown = controller.get();
        return controller;
    }

    /** The launcher's start (with the launch intent given) and "Explore as guest": the main screen. */
    static ActivityController<MainActivity> startAsGuest(Intent launch) throws InterruptedException {
        return startAsGuest(launch, null);
    }

    /** The same, with the user's earlier data (made by the given step) on the server once the
     * welcome screen shows. */
    static ActivityController<MainActivity> startAsGuest(Intent launch, Runnable earlierData) throws InterruptedException {
        shown = null;
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ActivityController<WelcomeActivity> welcome = open(WelcomeActivity.class, next());
        splash.pause().stop().destroy();
        if (earlierData != null) earlierData.run();
        click(welcome.get(), "Explore as guest");
        ActivityController<MainActivity> main = open(MainActivity.class, next());
        welcome.pause().stop().destroy();
        until(() -> false, 300);
        return main;
    }

    static ActivityController<MainActivity> startAsGuest() throws InterruptedException {
        return startAsGuest(null);
    }

    /** A click on the shown view with this text. */
    static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("shows \"" + text + "\"", v);
        click(v);
    }

    /** As a tap does: the innermost clickable view around it, or else its list row's item click. */
    static void click(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
            if (at.isClickable()) {
                at.performClick();
                return;
            }
        }
    }

    /** The shown view whose text is this one, or begins with it. */
    static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().startsWith(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
