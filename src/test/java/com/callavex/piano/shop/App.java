package com.callavex.piano.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.ui.activities.WelcomeActivity;
import com.callavex.piano.utils.SubscriptionManager;
import com.callavex.piano.utils.billing.InAppPurchaseState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The shop tests' way through the app: from the launcher to the main screen, and clicks by text. */
final class App {

    private App() {
    }

    /** Runs the main looper and background work until done holds or ms pass. */
    static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** The next activity the app starts, waiting up to 8 s. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 8000);
        return next[0];
    }

    /**
     * Drops the singletons that a new process would start anew but the test sandbox keeps from
     * test to test: the settings (bound to that test's preferences) and the billing state.
     */
    static void newProcess() {
        ReflectionHelpers.setStaticField(SimonSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(SubscriptionManager.class, "instance", null);
        InAppPurchaseState.getInstance().dispose();
    }

    /** Launches the app, newly installed, and explores as a guest: the main screen, resumed. */
    static ActivityController<MainActivity> startAsGuest() throws Exception {
        newProcess();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent welcome = nextStarted();
        if (!WelcomeActivity.class.getName().equals(welcome.getComponent().getClassName()))
            throw new AssertionError("expected the welcome screen, got " + welcome);
        Activity w = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        if (!click(w, "Explore as guest")) throw new AssertionError("no guest button");
        Intent main = nextStarted();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
        runUntil(() -> false, 1000);
        return controller;
    }

    /**
     * Opens the activity that the caller started, lets it run until it finishes and, when it was
     * started for a result, hands its result back to the caller, which is paused meanwhile.
     */
    static void runStarted(ActivityController<? extends Activity> caller, Intent started, boolean forResult) throws Exception {
        caller.pause();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(cls, started).setup().get();
        runUntil(opened::isFinishing, 3000);
        if (forResult)
            shadowOf(caller.get()).receiveResult(started, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        caller.resume();
        runUntil(() -> false, 500);
    }

    /** Clicks the shown view with this text, in the activity or its dialogs; a list row by item click. */
    static boolean click(Activity activity, String text) {
        for (View root : roots(activity)) {
            View v = find(root, text);
            if (v == null) continue;
            for (View row = v; row.getParent() instanceof View; row = (View) row.getParent())
                if (row.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) row.getParent();
                    int position = list.getPositionForView(row);
                    return list.performItemClick(row, position, list.getItemIdAtPosition(position));
                }
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        return false;
    }

    /** The texts shown in the activity and its dialogs. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : roots(activity)) texts(root, out);
        return out;
    }

    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : fragments(activity))
            if (type.isInstance(f) && f.isAdded()) return type.cast(f);
        return null;
    }

    private static List<Fragment> fragments(Activity activity) {
        List<Fragment> all = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        return all != null ? all : new ArrayList<Fragment>();
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>(Arrays.asList(activity.getWindow().getDecorView()));
        for (Fragment f : fragments(activity))
            if (f instanceof DialogFragment) {
                Dialog d = ((DialogFragment) f).getDialog();
                if (d != null && d.isShowing()) roots.add(0, d.getWindow().getDecorView());
            }
        return roots;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0)
            out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
