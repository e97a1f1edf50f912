/*
 * Covers two prompts that the main screen shows as dialog fragments. The rate-us test bumps the
 * stored run count so the start counts as a later run, then waits for RateUsDialog and rates. It
 * then backdates key_rateus_shown by 31 days before resuming, so the prompt's interval has passed
 * yet it must stay away. The new-version test seeds the three newVersion settings before start and
 * checks the message and one detail line. Update must open a view intent and leave the popup open;
 * Skip must remove it, and a fresh MainActivity in the same run shows none.
 */
package com.callavex.piano.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.RateUsDialog;
import com.callavex.piano.ui.fragments.NewVersionPopup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

@RunWith(PianoTestRunner.class)
public class PromptsTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** On the songbook of a later run the rate-us prompt shows; "Rate us" opens the store page, and
     * once rated it never shows again, even after the prompt interval. */
    @Test
    public void rateUsShowsOnceItsConditionsHoldAndNeverAfterRating() throws Exception {
        // Done before start so the main screen sees a run count above the first run's.
        SimonSettings.getInstance().incrementApplicationRunCount(); // an earlier run
        ActivityController<MainActivity> main = App.startAsGuest();
        assertTrue("the prompt shows", App.until(() -> App.shown(main.get(), RateUsDialog.class) != null, 8000));

        RateUsDialog prompt = App.shown(main.get(), RateUsDialog.class);
        App.click(App.find(prompt.getDialog().getWindow().getDecorView(), "Rate us"));
        Intent store = App.next(1000);
        assertNotNull("the store page opens", store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link must end with the app's own package id as its id query value.
        assertTrue(store.getDataString(), store.getDataString().endsWith("?id=" + main.get().getPackageName()));
        // Rating must also dismiss the dialog fragment.
        assertFalse(prompt.isAdded());

        // The setting is changed while paused, so the resume below runs the screen's resume path
        // with the backdated time.
        main.pause(); // a month later
        SimonSettings.getInstance().setSetting("key_rateus_shown", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31));
        main.resume();
        // Advances the main looper's clock by 6 seconds so any delayed prompt post would already
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6)); // past the prompt's delay
        assertNull("no prompt after rating", App.shown(main.get(), RateUsDialog.class));
    }

    /** A config that announces a new version: the main screen shows it with its features;
     * "Update" opens the store page, "Skip" closes it for the rest of the run. */
    @Test
    public void newVersionPopupShowsUntilSkipped() throws Exception {
        SimonSettings settings = SimonSettings.getInstance();
        settings.setSetting("newVersionAlert", true);
        settings.setSetting("newVersionMessage", "Piano 2.0 is here");
        // The details hold two lines; only the second is looked up below.
        settings.setSetting("newVersionDetails", "Faster notes\n New songs");
        ActivityController<MainActivity> main = App.startAsGuest();
        NewVersionPopup popup = App.shown(main.get(), NewVersionPopup.class);
        assertNotNull("the popup shows", popup);
        View window = popup.getDialog().getWindow().getDecorView();
        assertNotNull(App.find(window, "Piano 2.0 is here"));
        assertNotNull(App.find(window, "New songs"));

        App.click(App.find(window, "Update"));
        assertEquals(Intent.ACTION_VIEW, App.next(1000).getAction());
        // Update opens the store but must not dismiss the popup.
        assertTrue("the popup stays", popup.getDialog().isShowing());
        App.click(App.find(window, "Skip"));
        App.run(200);
        assertFalse(popup.isAdded());
        // The first activity is taken all the way to destroy, so the check below runs on a new
        // MainActivity within the same run.
        main.pause().stop().destroy();
        MainActivity again = App.open(MainActivity.class, new Intent(main.get(), MainActivity.class)).get();
        App.run(200);
        assertNull("skipped: no popup in this run", App.shown(again, NewVersionPopup.class));
    }
}
