package com.callavex.piano.account;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.callavex.piano.Host;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.ui.fragments.NavigationDrawerFragment;
import com.gsdfsfa.dfgdgdf.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The account tests' way through the app: from its start, by clicks on what the screens show. */
final class Flow {

    private Flow() {
    }

    /** Runs the main looper, letting background work go on, until done holds or 10 s pass. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The next activity the app starts, the loader overlay left aside. */
    static Intent next() throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() == null || !i.getComponent().getClassName().equals(LoadingActivity.class.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        assertNotNull("the app starts a screen", found[0]);
        return found[0];
    }

    /** Opens the screen the intent names, as the framework does. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(cls.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> OPEN = new WeakHashMap<>();

    /** Starts the app as the launcher does: the splash prepares the guest, then the welcome screen shows. */
    static WelcomeActivity start() throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return open(WelcomeActivity.class, next());
    }

    /** The server's Balance row of this user, or null. */
    static Map<String, Object> balance(String userId) {
        for (Map<String, Object> row : Host.SERVER.objects("Balance"))
            if (row.get("user") instanceof Map && userId.equals(((Map<?, ?>) row.get("user")).get("objectId"))) return row;
        return null;
    }

    static long coins(String userId) {
        Map<String, Object> row = balance(userId);
        return row != null && row.get("currentCoinsBalance") instanceof Number ? ((Number) row.get("currentCoinsBalance")).longValue() : -1;
    }

    /** Starts the app as the launcher does and takes "Create account" on the welcome screen. */
    static MainActivity accountScreen() throws InterruptedException {
        WelcomeActivity welcome = start();
        click(welcome, "Create account");
        MainActivity main = open(MainActivity.class, next());
        frames(main);
        // a first start shows the drawer open over the screen: the user closes it
        if (((NavigationDrawerFragment) main.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer)).isDrawerOpen())
            main.onBackPressed();
        frames(main);
        return main;
    }

    /** Gives the finished popup's result back to the screen that opened it. */
    static void returnTo(Activity opener, Activity popup) throws InterruptedException {
        assertTrue(popup.getClass().getSimpleName() + " closes", until(popup::isFinishing));
        OPEN.get(opener).pause();
        shadowOf(opener).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        OPEN.get(opener).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what happens on another screen, as the game screen: this one stops meanwhile and then shows again. */
    static <T> T away(Activity activity, Callable<T> elsewhere) throws Exception {
        OPEN.get(activity).pause().stop();
        T result = elsewhere.call();
        OPEN.get(activity).restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the shown view whose text is this one, in the shown dialog or else the activity, once it shows. */
    static void click(Activity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        until(() -> (found[0] = find(activity, text)) != null);
        View v = found[0];
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(activity.getWindow().getDecorView(), new ArrayList<>()));
        // the nearest clickable view takes the tap; a list row without one gives the list's item click
        for (; !v.isClickable(); v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (!(v.getParent() instanceof View)) break;
        }
        v.performClick();
    }

    /** Opens the navigation drawer by the action bar's home button and takes one of its items. */
    static void drawer(Activity activity, String item) throws InterruptedException {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        frames(activity);
        click(activity, item);
        frames(activity);
    }

    /** A second of frames drawn, as the screen does: the drawer slides on them. */
    static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    static View find(Activity activity, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int pass = 0; pass < 2; pass++) { // a button before a label of the same text
            View v = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text, pass == 0) : null;
            if (v == null) v = find(activity.getWindow().getDecorView(), text, pass == 0);
            if (v != null) return v;
        }
        return null;
    }

    static View find(View v, String text, boolean clickable) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text) && (v.isClickable() || !clickable)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, clickable);
                if (f != null) return f;
            }
        return null;
    }

    static List<String> texts(View v, List<String> out) {
        if (v.isShown() && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v.isShown() && v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
