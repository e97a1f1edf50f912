package com.callavex.piano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.callavex.piano.gamewidgets.NotesGroup;
import com.callavex.piano.gdxscreens.PianoPlayerScreen;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

/**
 * The way of the tests and of the start runner through the app, as its user goes: the launcher's
 * start, the app run on its main looper with its background work, the activities it starts opened,
 * taps on what its screens show.
 */
public final class App {

    private App() {
    }

    /** The activities opened here, to pause and resume them as the framework does. */
    private static final Map<Activity, ActivityController<?>> OPEN = new WeakHashMap<>();

    /**
     * Runs the app until done holds: its main looper 100 ms of its time at a time, with 20 ms of
     * real time between steps for background work, the resumed activities' windows drawn as the
     * screen does (the drawer and scrolls move on draw). False once ms of both the app's time and
     * real time have passed.
     */
    public static boolean until(BooleanSupplier done, long ms) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        long end = System.currentTimeMillis() + ms;
        for (long t = 0; t < ms || System.currentTimeMillis() < end; t += 100)
            if (step(canvas, done)) return true;
        return false;
    }

    public static boolean until(BooleanSupplier done) throws InterruptedException {
        return until(done, 10000);
    }

    /** Runs the app for ms of its time. */
    public static void run(long ms) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (long t = 0; t < ms; t += 100) step(canvas, () -> false);
    }

    private static boolean step(Canvas canvas, BooleanSupplier done) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED))
            for (View root : roots(a)) root.draw(canvas);
        if (done.getAsBoolean()) return true;
        Thread.sleep(20);
        return false;
    }

    /** Runs what is due on the main looper now, as after a tap. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts (its loader overlay left aside), or null after ms. */
    public static Intent next(long ms) throws InterruptedException {
        return next(ms, false, () -> false);
    }

    /** The next activity the app starts (its loader too if loader), or null after ms or once stop holds. */
    public static Intent next(long ms, boolean loader, BooleanSupplier stop) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (loader || i.getComponent() == null || !i.getComponent().getClassName().equals(LoadingActivity.class.getName()))
                    return (found[0] = i) != null;
            return stop.getAsBoolean();
        }, ms);
        return found[0];
    }

    public static Intent next() throws InterruptedException {
        return next(8000);
    }

    /** Opens the activity the app started, as the framework does: one of cls. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        assertNotNull("the app starts " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        OPEN.put(controller.get(), controller);
        return controller;
    }

    /** The launcher's start (with its intent, or the launcher's own): the splash, then the welcome screen. */
    public static ActivityController<WelcomeActivity> start(Intent launch) throws InterruptedException {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        ActivityController<WelcomeActivity> welcome = open(WelcomeActivity.class, next(15000));
        splash.pause().stop().destroy();
        // the user's start goes on after the welcome screen shows, until its Balance row holds coins
        until(() -> {
            ParseUser user = ParseUser.getCurrentUser();
            return user != null && user.getObjectId() != null && Host.SERVER.objects("Balance").stream().anyMatch(row ->
                    row.get("currentCoinsBalance") != null && row.get("user") instanceof Map
                            && user.getObjectId().equals(((Map<?, ?>) row.get("user")).get("objectId")));
        }, 5000);
        return welcome;
    }

    /**
     * The launcher's start and "Explore as guest": the main screen. The given step, if any, puts
     * the user's earlier data on the server once the welcome screen shows.
     */
    public static ActivityController<MainActivity> startAsGuest(Intent launch, Runnable earlierData) throws InterruptedException {
        ActivityController<WelcomeActivity> welcome = start(launch);
        if (earlierData != null) earlierData.run();
        click(welcome.get(), "Explore as guest");
        ActivityController<MainActivity> main = open(MainActivity.class, next());
        welcome.pause().stop().destroy();
        run(1500);
        return main;
    }

    public static ActivityController<MainActivity> startAsGuest() throws InterruptedException {
        return startAsGuest(null, null);
    }

    /** The launcher's start and "Create account": the account screen, the drawer a first start shows closed. */
    public static MainActivity accountScreen() throws InterruptedException {
        ActivityController<WelcomeActivity> welcome = start(null);
        click(welcome.get(), "Create account");
        MainActivity main = open(MainActivity.class, next()).get();
        welcome.pause().stop().destroy();
        run(1000);
        if (((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) main.onBackPressed();
        run(1000);
        return main;
    }

    /** The popup the opener started runs until it closes; its result goes back to the opener, which shows again. */
    public static void returnTo(Activity opener, Activity popup) throws InterruptedException {
        assertTrue(popup.getClass().getSimpleName() + " closes", until(popup::isFinishing, 3000));
        if (ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(opener) == Stage.RESUMED) OPEN.get(opener).pause();
        try {
            shadowOf(opener).receiveResult(popup.getIntent(), shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without a result wanted
        }
        OPEN.get(opener).resume();
        idle();
    }

    /** What happens on another screen (as the game's): this one stops meanwhile and then shows again. */
    public static <T> T away(Activity activity, Callable<T> elsewhere) throws Exception {
        OPEN.get(activity).pause().stop();
        T result = elsewhere.call();
        OPEN.get(activity).restart().resume();
        idle();
        return result;
    }

    /** A tap on a row of the navigation drawer, the home button opening the drawer first if it is closed. */
    public static void drawer(Activity main, String item) throws InterruptedException {
        DrawerLayout layout = main.findViewById(R.id.drawer_layout);
        if (!layout.isDrawerOpen(GravityCompat.START)) {
            shadowOf(main).clickMenuItem(android.R.id.home);
            run(1500);
            assertTrue("the home button opens the drawer", layout.isDrawerOpen(GravityCompat.START));
        }
        View row = find(((ViewGroup) main.findViewById(R.id.navigation_drawer)).getChildAt(0), item);
        assertNotNull(item, row);
        click(row);
        run(1500);
    }

    /** The game screen, opened with the intent SongListHelper builds for the song. */
    public static ActivityController<GameActivity> openSong(FragmentActivity from, CatalogSongEntry song) {
        SongListHelper.startBeforeSong(song, from);
        return open(GameActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The level chosen on BeforeSong with what its level circles call (their colour mask can't be
     * read without native graphics). Returns the video ad the app plays first, if any: the first
     * ad is announced by a dialog, whose button is clicked; the ad plays in its own activity over
     * the paused game, as on a device.
     */
    public static Intent chooseLevel(ActivityController<GameActivity> game, DifficultyLevel level) throws Exception {
        game.get().onLevelChosen(level);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        Intent ad = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (ad != null) {
            game.pause();
            Robolectric.buildActivity(Class.forName(ad.getComponent().getClassName()).asSubclass(Activity.class), ad)
                    .setup().pause().stop().destroy();
            game.resume();
        }
        return ad;
    }

    /**
     * A player's taps on the song the game shows: from its next frame on, each note, or each key of
     * a chord, whose middle has reached the game's line is touched on the game's view, a touch down
     * and up as a finger gives.
     */
    public static void playNotes(GameActivity activity) {
        AndroidFragmentApplication fragment = (AndroidFragmentApplication) current(activity);
        View view = ((AndroidGraphics) fragment.getGraphics()).getView();
        fragment.postRunnable(new Runnable() {
            @Override
            public void run() {
                Screen screen = activity.getGDXGame().getScreen();
                if (screen instanceof PianoPlayerScreen) {
                    PianoStage stage = ReflectionHelpers.getField(screen, "stage");
                    ApplicationSettings settings = ApplicationSettings.getInstance();
                    for (Actor group : stage.getActors())
                        if (group instanceof NotesGroup)
                            for (Actor note : ((NotesGroup) group).getChildren().toArray(Actor.class))
                                if (note.getY() + settings.getNoteHeight() / 2 <= settings.getLinePosition())
                                    for (Actor key : note instanceof Group ? ((Group) note).getChildren().toArray(Actor.class) : new Actor[] {note})
                                        touch(view, stage.stageToScreenCoordinates(
                                                key.localToStageCoordinates(new Vector2(key.getWidth() / 2, key.getHeight() / 2))));
                }
                fragment.postRunnable(this);
            }
        });
    }

    /**
     * The tutorial's steps played as its player does: once the game view has its surface (the
     * welcome shows), each step's notes are tapped on the line where TutorialGameView lays them
     * out, a finger a note, every 200 ms until the step is done; the notes fall meanwhile on the
     * game view's render thread.
     */
    public static void playTutorial(GameActivity game) throws InterruptedException {
        assertTrue(until(() -> shows(game, R.id.welcome_text_view), 2000));
        View field = game.findViewById(R.id.game_view);
        float w = field.getWidth();
        TypedValue line = new TypedValue();
        game.getResources().getValue(R.dimen.line_position, line, true);
        float y = field.getHeight() * line.getFloat();
        tapWhenOnTheLine(game, R.id.step_one_text, y, w / 2);
        tapWhenOnTheLine(game, R.id.step_two_text, y, w / 2 - w / 7.5f, w / 2 + w / 7.5f);
        tapWhenOnTheLine(game, R.id.step_three_text, y, w / 2 - w / 7.5f, w / 2, w / 2 + w / 7.5f);
    }

    private static void tapWhenOnTheLine(GameActivity game, int stepText, float y, float... xs) throws InterruptedException {
        assertTrue(until(() -> shows(game, stepText), 5000));
        View field = game.findViewById(R.id.game_view);
        for (int i = 0; i < 20 && shows(game, stepText); i++) {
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
            idle();
        }
        assertTrue("step done", !shows(game, stepText));
    }

    /** A finger's touch, down and up, on the view at this point. */
    public static void touch(View view, Vector2 at) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, at.x, at.y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Types into the activity's text field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** The fragment in the activity's main container. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** The fragment of this type that the activity shows (a dialog fragment, with its dialog showing), or null. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : fragments(activity))
            if (type.isInstance(f) && f.isAdded() && (!(f instanceof DialogFragment)
                    || ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()))
                return type.cast(f);
        return null;
    }

    public static List<Fragment> fragments(Activity activity) {
        List<Fragment> all = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().getFragments() : null;
        return all != null ? all : new ArrayList<Fragment>();
    }

    /** The activity's windows: the shown dialogs first, over its own window. */
    public static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing()) roots.add(latest.getWindow().getDecorView());
        for (Fragment f : fragments(activity))
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing() && !roots.contains(d.getWindow().getDecorView())) roots.add(d.getWindow().getDecorView());
            }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    /** The texts shown in the activity's windows. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : roots(activity)) texts(root, out);
        return out;
    }

    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        texts(root, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim();
            if (t.length() > 0) out.add(t.replace('\n', ' '));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps the shown view with this text once it shows (see find). */
    public static void click(Activity activity, String text) throws InterruptedException {
        View[] found = new View[1];
        assertTrue("shows \"" + text + "\": " + texts(activity), until(() -> (found[0] = find(activity, text)) != null));
        click(found[0]);
    }

    /** As a tap does: the nearest clickable view around this one takes it, or else its list row's item click. */
    public static void click(View v) {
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

    /**
     * The shown view in the activity's windows (a dialog's first) with this text, case aside: a
     * clickable one with the whole text, else one with the whole text, else one whose text begins
     * with it; null if none.
     */
    public static View find(Activity activity, String text) {
        return find(roots(activity), text);
    }

    public static View find(View root, String text) {
        List<View> roots = new ArrayList<>();
        roots.add(root);
        return find(roots, text);
    }

    private static View find(List<View> roots, String text) {
        for (int pass = 0; pass < 3; pass++)
            for (View root : roots) {
                View v = find(root, text.toLowerCase(), pass);
                if (v != null) return v;
            }
        return null;
    }

    private static View find(View v, String text, int pass) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim().toLowerCase();
            if (pass == 2 ? t.startsWith(text) : t.equals(text) && (pass == 1 || v.isClickable())) return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, pass);
                if (f != null) return f;
            }
        return null;
    }
}
