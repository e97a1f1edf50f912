package com.callavex.piano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.badlogic.gdx.math.Vector2;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.fragments.playerfragments.AftersongFragment;
import com.callavex.piano.ui.fragments.playerfragments.OnGameActivityInterface;
import com.callavex.piano.ui.fragments.playerfragments.PauseFragment;
import com.callavex.piano.ui.fragments.playerfragments.PianoGameFragment;
import com.callavex.piano.ui.fragments.playerfragments.TutorialFragment;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The app's start under Robolectric (README): launches the activity that takes the launcher's intent
 * (or, with -Dpiano.link=URL, the VIEW intent of that link) as Android does, runs the main looper,
 * follows the activities the app itself starts, pausing, stopping and restarting the ones below as
 * the framework does, and prints each screen. Clicks given in -Dpiano.clicks="text,text,back" are
 * made one per screen, as taps, by a view's text (or "#id" for a view without one), when the app
 * stops on it; "field=text" entries type into a text field first ("wait" lets the app run on,
 * "level:BEGINNER" picks a level on the song's first screen, "play" plays the game as soon as it
 * shows, "home" leaves the app, "launch" taps its icon (it comes back, or starts again once it
 * has finished), "push" delivers
 * -Dpiano.push=JSON to the app's push receiver, "notification" opens the notification it posted,
 * "notification:TEXT" taps the button with that text in its expanded view, "offline" and "online"
 * take the phone's connection down and up; -Dpiano.offline=true starts offline);
 * -Dpiano.log=true prints the app's log too. An outside app's activity answers RESULT_OK with its intent.
 */
@RunWith(PianoTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall phone: more of each list shows
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("piano.log")) ShadowLog.stream = System.out;
        List<String> clicks = new ArrayList<>();
        for (String c : System.getProperty("piano.clicks", "").split(","))
            if (!c.trim().isEmpty()) clicks.add(c.trim());
        // the phone's Android ID, the same on each start, as a device's (the host leaves it unset)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c0ffee0d00d");
        if (Boolean.getBoolean("piano.offline")) connection(false);
        String link = System.getProperty("piano.link");
        Intent launch = start(link != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE) : icon());
        if (launch == null) return;
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(open(launch));
        String clicked = null; // what showed when the last click was made
        boolean song = false; // whether the last click set a song playing
        for (int screen = 1; screen <= 40; screen++) {
            if (stack.isEmpty()) {
                // the app has finished: the launcher's tap on its icon starts it again, its next run
                if (clicks.isEmpty() || !clicks.get(0).equals("launch")) break;
                System.out.println("   click: " + clicks.remove(0));
                stack.push(open(start(icon())));
            }
            Activity top = stack.peek().get();
            // "play" is taken as soon as a game shows, while the runner waits for the next screen; an
            // entry given while a song plays, as soon as it plays (its pause view shows), as a player taps
            if (!clicks.isEmpty() && clicks.get(0).equals("play") && top instanceof GameActivity && !paused(top)
                    && App.until(() -> playing((GameActivity) top), 8000)) {
                System.out.println("   click: " + clicks.remove(0));
                play((GameActivity) top);
            } else if (song && !clicks.isEmpty() && App.until(() -> App.shows(top, R.id.pause_view), 8000)) {
                String c = clicks.remove(0);
                System.out.println("   click: " + c);
                song = startsSong(top, c);
                clicked = shows(top);
                click(stack.peek(), c);
            }
            // the loader opens as any popup of the app: the one below pauses, and resumes once it finishes;
            // after a click the screen prints as soon as what shows changes (a fragment added, a dialog, it finishes)
            String before = clicked;
            clicked = null;
            Intent next = App.next(8000, true, () -> before != null && (top.isFinishing() || !shows(top).equals(before)));
            print(screen, top);
            if (next != null && onTop(top, next)) {
                // the instance on top takes the intent, paused meanwhile (restarted first if stopped)
                System.out.println("-> new intent to " + top.getClass().getSimpleName());
                pause(stack.peek());
                if (stage(top) == Stage.STOPPED) stack.peek().restart();
                stack.peek().newIntent(next);
                resume(stack.peek());
            } else if (next != null) {
                boolean clear = (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0;
                pause(stack.peek());
                ActivityController<? extends Activity> opened = open(next);
                if (opened != null) {
                    // the ones below stop once it shows, unless it lets them show through (a popup)
                    if (clear) while (!stack.isEmpty()) end(stack.pop());
                    else if (top.isFinishing()) finished(stack);
                    else if (!seeThrough(opened.get())) stop(stack.peek());
                    stack.push(opened);
                } else {
                    if (top.isFinishing()) finished(stack);
                    if (stack.isEmpty()) continue;
                    // an outside app (an account picker, a share target): it answers OK with its intent
                    result(stack.peek().get(), next, Activity.RESULT_OK, next);
                    resume(stack.peek());
                }
            } else if (top.isFinishing()) {
                // back to the activity below, with the result the finished one set
                ActivityController<? extends Activity> done = stack.pop();
                pause(done);
                if (stack.isEmpty()) {
                    end(done);
                    continue;
                }
                if (stage(stack.peek().get()) == Stage.STOPPED) stack.peek().restart();
                result(stack.peek().get(), top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                resume(stack.peek());
                end(done);
                System.out.println("<- back to " + stack.peek().get().getClass().getSimpleName());
            } else if (!clicks.isEmpty()) {
                // the entries that type go in first, then the next one clicks
                boolean typed = false;
                while (!clicks.isEmpty() && clicks.get(0).contains("=")) {
                    String t = clicks.remove(0), field = t.substring(0, t.indexOf('=')).trim();
                    System.out.println("   type: " + t);
                    typed = true;
                    if (!type(top, field, t.substring(t.indexOf('=') + 1))) System.out.println("   (no field \"" + field + "\" shows)");
                }
                if (typed) {
                    App.run(1500);
                    suggestions(top);
                    System.out.println("   texts: " + texts(top));
                }
                if (clicks.isEmpty()) continue;
                String c = clicks.remove(0);
                System.out.println("   click: " + c);
                song = startsSong(top, c);
                clicked = shows(top);
                if (!click(stack.peek(), c)) System.out.println("   (nothing shows \"" + c + "\")");
            } else if (before == null || shows(top).equals(before)) {
                break;
            }
        }
    }

    /** The intent as Android delivers it: to the activity of this app that takes it, in a new task; null if none does. */
    static Intent start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo taker = app.getPackageManager().resolveActivity(intent, 0);
        if (taker == null) System.out.println("(no activity takes " + intent + ")");
        return taker == null ? null : intent.setClassName(app, taker.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** The launcher's intent, as a tap on the app's icon gives. */
    static Intent icon() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Opens an activity of this app (its own or a stand-in's); an outside app's intent is only printed. */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        System.out.println("-> starts " + (target != null ? target : intent));
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(target).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            shared(intent);
            return null;
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** What the app hands to an outside app: the subject and text of the intent, or of a chooser's inner one. */
    static void shared(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT), shared = inner != null ? inner : intent;
        for (String extra : new String[] {Intent.EXTRA_SUBJECT, Intent.EXTRA_TEXT})
            if (shared.getCharSequenceExtra(extra) != null)
                System.out.println("   " + extra.substring(extra.lastIndexOf('.') + 1).toLowerCase() + ": "
                        + shared.getCharSequenceExtra(extra).toString().replace('\n', ' '));
    }

    static Stage stage(Activity activity) {
        return ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity);
    }

    static void pause(ActivityController<? extends Activity> c) {
        if (stage(c.get()) == Stage.RESUMED) c.pause();
    }

    /** The activity shows again on top: restarted if it was stopped, and resumed. */
    static void resume(ActivityController<? extends Activity> c) {
        if (stage(c.get()) == Stage.STOPPED) c.restart();
        if (stage(c.get()) != Stage.RESUMED) c.resume();
    }

    static void stop(ActivityController<? extends Activity> c) {
        pause(c);
        if (stage(c.get()) == Stage.PAUSED) c.stop();
    }

    static void end(ActivityController<? extends Activity> c) {
        stop(c);
        c.destroy();
    }

    /** The finished activity on top ends; the one below gets the result it set, as it does before it shows again. */
    static void finished(Deque<ActivityController<? extends Activity>> stack) {
        Activity done = stack.peek().get();
        end(stack.pop());
        if (!stack.isEmpty()) result(stack.peek().get(), done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /**
     * Whether the intent goes to the activity on top through onNewIntent, as Android does when the
     * manifest makes it singleTop or the intent has FLAG_ACTIVITY_SINGLE_TOP or CLEAR_TOP (and it
     * doesn't clear the task).
     */
    static boolean onTop(Activity top, Intent intent) throws Exception {
        if (top.isFinishing() || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0
                || intent.getComponent() == null || !intent.getComponent().getClassName().equals(top.getClass().getName()))
            return false;
        return (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0
                || top.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
    }

    /** Whether the activity's theme lets the one below show (translucent or floating, as a popup's). */
    static boolean seeThrough(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean through = a.getBoolean(0, false) || a.getBoolean(1, false);
        a.recycle();
        return through;
    }

    static void result(Activity opener, Intent request, int code, Intent data) {
        try {
            shadowOf(opener).receiveResult(request, code, data);
        } catch (RuntimeException notForResult) {
            // started without a result wanted
        }
    }

    /** The names of the activity's added fragments. */
    static List<String> fragments(Activity activity) {
        List<String> names = new ArrayList<>();
        for (Fragment f : App.fragments(activity))
            if (f != null && f.isAdded()) names.add(f.getClass().getSimpleName());
        return names;
    }

    /** What shows of the activity: its fragments and its windows (its dialogs and popups). */
    static String shows(Activity activity) {
        return fragments(activity) + " " + roots(activity).size();
    }

    static void print(int screen, Activity activity) {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : stage(activity) == Stage.STOPPED ? " (stopped)" : "")
                + (activity.getTitle() != null ? "  title: " + activity.getTitle() : ""));
        if (!fragments(activity).isEmpty()) System.out.println("   fragments: " + fragments(activity));
        System.out.println("   texts: " + texts(activity));
        if (!fields(activity).isEmpty()) System.out.println("   fields: " + fields(activity).keySet());
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * A click as README tells: a view's text or "#id", "back", "wait", "level:NAME" on the song's
     * first screen, "home", "launch", "offline", "online", "push", "notification" or "notification:TEXT".
     */
    static boolean click(ActivityController<? extends Activity> shown, String text) throws Exception {
        Activity activity = shown.get();
        if (text.equals("back")) {
            activity.onBackPressed();
            return true;
        }
        if (text.equals("wait")) return true;
        if (text.startsWith("level:") && activity instanceof OnGameActivityInterface) {
            // the level circles are found by the pixel colour under a touch, which the host can't draw
            ((OnGameActivityInterface) activity).onLevelChosen(DifficultyLevel.valueOf(text.substring(6)));
            return true;
        }
        if (text.equals("home")) {
            // the Home key: the app goes to the background
            stop(shown);
            return true;
        }
        if (text.equals("offline") || text.equals("online")) return connection(text.equals("online"));
        if (text.equals("launch")) {
            // the launcher's tap on the app's icon brings its task back
            resume(shown);
            return true;
        }
        if (paused(activity) && text.matches("play|restart|done")) text = "#" + text + "_btn"; // the pause menu's buttons
        if (text.equals("push")) return push(System.getProperty("piano.push", "{}"));
        if (text.startsWith("notification")) return openNotification(text.substring(12).replaceFirst("^:", ""));
        atRest(activity);
        View v = find(activity, text);
        if (v != null) tap(v);
        return v != null;
    }

    /** Runs the app until no drawer moves (each DrawerLayout's state idle), as a person waits before a tap. */
    static void atRest(Activity activity) throws InterruptedException {
        BooleanSupplier still = () -> {
            for (View root : roots(activity))
                for (View v : views(root, new ArrayList<>()))
                    if (v instanceof DrawerLayout && ReflectionHelpers.<Integer>getField(v, "mDrawerState") != DrawerLayout.STATE_IDLE) return false;
            return true;
        };
        if (!still.getAsBoolean()) App.until(still, 3000);
    }

    /** Whether the game shows its pause menu. */
    static boolean paused(Activity activity) {
        return activity instanceof GameActivity && App.shown((GameActivity) activity, PauseFragment.class) != null;
    }

    /** Whether this click sets a song playing: a level chosen, or the pause menu's play, restart or back. */
    static boolean startsSong(Activity activity, String click) {
        return click.startsWith("level:") || paused(activity) && click.matches("play|restart|back|#play_btn|#restart_btn");
    }

    static boolean playing(GameActivity game) {
        return App.current(game) instanceof PianoGameFragment || App.current(game) instanceof TutorialFragment;
    }

    /**
     * The game played as a player does: the tutorial's steps if it shows them, then each note of
     * the song touched as it reaches the line, until the score screen.
     */
    static void play(GameActivity game) throws InterruptedException {
        if (App.current(game) instanceof TutorialFragment) App.playTutorial(game);
        if (App.until(() -> App.current(game) instanceof PianoGameFragment, 10000)) {
            App.playNotes(game);
            App.until(() -> App.current(game) instanceof AftersongFragment, 60000);
        }
    }

    /** A tap: a touch down and up at the view's centre, dispatched to its window's root as the window does. */
    static void tap(View v) throws InterruptedException {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        App.touch(v.getRootView(), new Vector2(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f));
        App.run(200); // a list row's item click comes after its pressed state
    }

    /**
     * Types as a keyboard does into the text field with this name (see fields), focused first as a
     * tap on it does; a collapsed action view (the search) is expanded first, as a tap on its item
     * does. False if no such field is there.
     */
    static boolean type(Activity activity, String name, String text) throws InterruptedException {
        EditText field = null;
        for (Map.Entry<String, EditText> f : fields(activity).entrySet())
            if (field == null && f.getKey().equalsIgnoreCase(name)) field = f.getValue();
        if (field == null) return false;
        atRest(activity);
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++)
            if (!field.isShown() && views(menu.getItem(i).getActionView(), new ArrayList<>()).contains(field)) {
                menu.getItem(i).expandActionView();
                App.run(1000);
            }
        field.requestFocus();
        field.setSelection(field.length());
        field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
        return true;
    }

    /**
     * The host adds each window hidden, so a text field that has suggestions for what was typed
     * doesn't open their list by itself as it does on a device: it is opened here.
     */
    static void suggestions(Activity activity) throws InterruptedException {
        for (EditText field : fields(activity).values())
            if (field instanceof AutoCompleteTextView && field.isShown() && field.hasFocus()
                    && ((AutoCompleteTextView) field).getAdapter() != null && !((AutoCompleteTextView) field).getAdapter().isEmpty()
                    && ((AutoCompleteTextView) field).enoughToFilter() && !((AutoCompleteTextView) field).isPopupShowing()) {
                ((AutoCompleteTextView) field).showDropDown();
                App.run(300);
            }
    }

    /**
     * The text fields by name, the first of each name: a shown field by its hint, else by the label
     * before it, else by "#id"; a collapsed action view's field (the search) by its item's title.
     */
    static Map<String, EditText> fields(Activity activity) {
        Map<String, EditText> fields = new LinkedHashMap<>();
        for (View root : roots(activity))
            for (View v : views(root, new ArrayList<>()))
                if (v instanceof EditText && v.isShown()) {
                    ViewGroup parent = (ViewGroup) v.getParent();
                    View before = parent.indexOfChild(v) > 0 ? parent.getChildAt(parent.indexOfChild(v) - 1) : null;
                    String name = ((EditText) v).getHint() != null ? ((EditText) v).getHint().toString().trim() : "";
                    if (name.isEmpty() && before instanceof TextView && !(before instanceof EditText))
                        name = ((TextView) before).getText().toString().trim();
                    fields.putIfAbsent(name.isEmpty() ? "#" + id(v) : name, (EditText) v);
                }
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++)
            if (!menu.getItem(i).isActionViewExpanded())
                for (View v : views(menu.getItem(i).getActionView(), new ArrayList<>()))
                    if (v instanceof EditText) fields.putIfAbsent(String.valueOf(menu.getItem(i).getTitle()), (EditText) v);
        return fields;
    }

    /** The phone's network, while it is offline. */
    static NetworkInfo network;

    /**
     * The phone's connection goes down or up as Android does it: the connectivity manager reports
     * no active network, or the one it had, and CONNECTIVITY_CHANGE is broadcast.
     */
    static boolean connection(boolean up) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!up && manager.getActiveNetworkInfo() != null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(up ? network : null);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network);
        app.sendBroadcast(up ? change : change.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
        App.idle();
        return true;
    }

    /** A Parse push with this data, delivered to the app's receiver as the Parse push service does. */
    static boolean push(String json) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", json));
        if (!App.until(() -> notification() != null, 3000)) System.out.println("   (no notification)");
        for (StatusBarNotification shown : manager().getActiveNotifications())
            System.out.println("   notification: " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + shown.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        return true;
    }

    /**
     * A tap on the latest notification, or on the button with this text in its expanded view: its
     * pending intent is sent, and the notification goes if it cancels itself.
     */
    static boolean openNotification(String button) throws Exception {
        StatusBarNotification shown = notification();
        if (shown == null) return false;
        if (button.isEmpty()) shown.getNotification().contentIntent.send();
        else {
            Application app = RuntimeEnvironment.getApplication();
            View tapped = null;
            for (View v : views(shown.getNotification().bigContentView.apply(app, new FrameLayout(app)), new ArrayList<>()))
                if (v instanceof TextView && ((TextView) v).getText().toString().equalsIgnoreCase(button)) tapped = v;
            if (tapped == null || !tapped.performClick()) return false;
        }
        if ((shown.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) manager().cancel(shown.getTag(), shown.getId());
        App.idle();
        return true;
    }

    static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    static StatusBarNotification notification() {
        StatusBarNotification[] all = manager().getActiveNotifications();
        return all.length > 0 ? all[all.length - 1] : null;
    }

    /** The activity's windows: its popups (a text field's suggestions) over its dialogs and its own window. */
    static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        IBinder token = activity.getWindow().getDecorView().getWindowToken();
        for (View w : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w.getLayoutParams();
            if (w.isShown() && token != null && p.token == token
                    && p.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && p.type <= WindowManager.LayoutParams.LAST_SUB_WINDOW)
                roots.add(0, w);
        }
        roots.addAll(App.roots(activity));
        return roots;
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View root : roots(activity)) texts.addAll(App.texts(root));
        return texts;
    }

    /** The shown view with this text (see App.find), a popup's first; or the first on screen with the id "#name". */
    static View find(Activity activity, String text) {
        if (text.startsWith("#")) {
            for (View root : roots(activity))
                for (View v : views(root, new ArrayList<>()))
                    if (v.isShown() && v.getGlobalVisibleRect(new Rect()) && text.substring(1).equals(id(v))) return v;
            return null;
        }
        for (View root : roots(activity))
            if (!App.roots(activity).contains(root) && App.find(root, text) != null) return App.find(root, text);
        return App.find(activity, text);
    }

    static List<View> views(View v, List<View> out) {
        if (v == null) return out;
        out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** The name of the view's id, or "". */
    static String id(View v) {
        try {
            return v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : "";
        } catch (RuntimeException noName) {
            return "";
        }
    }
}
