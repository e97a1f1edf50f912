package com.callavex.piano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.fragments.playerfragments.OnGameActivityInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

/**
 * The app's start under Robolectric (README): launches SplashActivity as the launcher does, runs the
 * main looper, follows the activities the app itself starts and prints each screen. Clicks given in
 * -Dpiano.clicks="text,text,back" are made one per screen, by a view's text, when the app stops on it
 * ("wait" lets the app run on, "level:BEGINNER" picks a level on the song's first screen);
 * -Dpiano.log=true prints the app's log too. An outside app's activity answers RESULT_OK with its intent.
 */
@RunWith(PianoTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("piano.log")) ShadowLog.stream = System.out;
        List<String> clicks = new ArrayList<>();
        for (String c : System.getProperty("piano.clicks", "").split(","))
            if (!c.trim().isEmpty()) clicks.add(c.trim());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(Robolectric.buildActivity(SplashActivity.class, launch).setup());
        for (int screen = 1; screen <= 40 && !stack.isEmpty(); screen++) {
            Activity top = stack.peek().get();
            Intent next = settle(top);
            print(screen, top);
            if (next != null) {
                if (top.isFinishing()) stack.pop().destroy();
                else stack.peek().pause();
                ActivityController<? extends Activity> opened = open(next);
                if (opened != null) {
                    stack.push(opened);
                } else if (!stack.isEmpty()) {
                    // an outside app (an account picker, a share target): it answers OK with its intent
                    try {
                        shadowOf(stack.peek().get()).receiveResult(next, Activity.RESULT_OK, next);
                    } catch (RuntimeException notForResult) {
                        // started without a result wanted
                    }
                    stack.peek().resume();
                }
            } else if (top.isFinishing()) {
                // back to the activity below, with the result the finished one set
                stack.pop().pause().destroy();
                if (stack.isEmpty()) break;
                shadowOf(stack.peek().get()).receiveResult(top.getIntent(), shadowOf(top).getResultCode(),
                        shadowOf(top).getResultIntent());
                stack.peek().resume();
                System.out.println("<- back to " + stack.peek().get().getClass().getSimpleName());
            } else if (!clicks.isEmpty()) {
                String c = clicks.remove(0);
                System.out.println("   click: " + c);
                if (!click(top, c)) System.out.println("   (nothing shows \"" + c + "\")");
            } else {
                break;
            }
        }
    }

    /** Runs the main looper and waits for background work until the app starts an activity or 8 s pass. */
    public static Intent settle() throws InterruptedException {
        return settle(null);
    }

    /** The same, drawing the activity's windows each 100 ms as the screen would (scroll animations run on draw). */
    public static Intent settle(Activity activity) throws InterruptedException {
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 80; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (activity != null)
                for (View root : roots(activity)) root.draw(canvas);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /** Opens an activity of this app (its own or a stand-in's); an outside app's intent is only printed. */
    static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        System.out.println("-> starts " + (target != null ? target : intent));
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(target).asSubclass(Activity.class);
        } catch (ClassNotFoundException | NullPointerException e) {
            return null;
        }
        return Robolectric.buildActivity(cls, intent).setup();
    }

    static void print(int screen, Activity activity) {
        System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName()
                + (activity.isFinishing() ? " (finishing)" : "")
                + (activity.getTitle() != null ? "  title: " + activity.getTitle() : ""));
        List<View> roots = roots(activity);
        if (activity instanceof FragmentActivity) {
            List<String> names = new ArrayList<>();
            for (Fragment f : fragments(activity))
                if (f != null && f.isAdded()) names.add(f.getClass().getSimpleName());
            if (!names.isEmpty()) System.out.println("   fragments: " + names);
        }
        List<String> texts = new ArrayList<>();
        for (View root : roots) texts(root, texts);
        System.out.println("   texts: " + texts);
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The activity's window and the windows of its shown dialog fragments. */
    public static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>(Arrays.asList(activity.getWindow().getDecorView()));
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest != null && latest.isShowing() && latest.getOwnerActivity() == activity)
            roots.add(latest.getWindow().getDecorView());
        if (activity instanceof FragmentActivity)
            for (Fragment f : fragments(activity))
                if (f instanceof DialogFragment) {
                    Dialog d = ((DialogFragment) f).getDialog();
                    if (d != null && d.isShowing()) roots.add(d.getWindow().getDecorView());
                }
        return roots;
    }

    public static List<Fragment> fragments(Activity activity) {
        List<Fragment> all = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return all != null ? all : new ArrayList<Fragment>();
    }

    static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim().replace('\n', ' '));
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    public static boolean click(Activity activity, String text) {
        if (text.equals("back")) {
            activity.onBackPressed();
            return true;
        }
        if (text.equals("wait")) return true;
        if (text.startsWith("level:")) {
            // the level circles are found by the pixel colour under a touch, which the host can't draw
            ((OnGameActivityInterface) activity).onLevelChosen(DifficultyLevel.valueOf(text.substring(6)));
            return true;
        }
        for (int pass = 0; pass < 2; pass++) for (View root : roots(activity)) {
            View v = find(root, text, pass == 0);
            if (v == null) continue;
            // a list row: the list's item click, as a tap on the row gives
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent())
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            v.performClick();
            return true;
        }
        return false;
    }

    /** A shown view whose text is the given one (exact), or begins with it. */
    static View find(View v, String text, boolean exact) {
        if (!v.isShown()) return null;
        if (v instanceof TextView) {
            String t = ((TextView) v).getText().toString().trim().toLowerCase();
            if (exact ? t.equals(text.toLowerCase()) : t.startsWith(text.toLowerCase())) return v;
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text, exact);
                if (f != null) return f;
            }
        return null;
    }
}
