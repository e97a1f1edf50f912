package com.callavex.piano.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.gsdfsfa.dfgdgdf.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the game's tests share: the app's start, a song opened from it, and the screen's state. */
final class Play {

    private Play() {
    }

    /**
     * Runs the main looper, whose clock is also the song's, 200 ms at a time while background work
     * goes on, until done holds or ms of real time pass.
     */
    static boolean runUntil(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (done.getAsBoolean()) return true;
            Thread.sleep(10);
        }
        return false;
    }

    /** Runs what is due on the main looper now, as after a click. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app started as the launcher starts it, up to the splash's next screen: user and catalogue ready. */
    static SplashActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 15000);
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return splash;
    }

    /** The game screen, opened with the intent SongListHelper builds for the song. */
    static ActivityController<GameActivity> openSong(FragmentActivity from, CatalogSongEntry song) {
        SongListHelper.startBeforeSong(song, from);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /**
     * The level chosen on BeforeSong with what its level circles call (their colour mask can't be
     * read without native graphics). Returns the video ad the app plays first, if any: the first
     * ad is announced by a dialog, whose button is clicked; the ad plays in its own activity over
     * the paused game, as on a device.
     */
    static Intent chooseLevel(ActivityController<GameActivity> game, DifficultyLevel level) throws Exception {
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
            @SuppressWarnings("unchecked")
            Class<? extends Activity> adActivity = (Class<? extends Activity>) Class.forName(ad.getComponent().getClassName());
            Robolectric.buildActivity(adActivity, ad).setup().pause().stop().destroy();
            game.resume();
        }
        return ad;
    }

    static Fragment current(GameActivity game) {
        return game.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static boolean shows(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void texts(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
    }
}
