/*
 * Checks two settings-screen behaviours as a guest. Choosing a language from the languages list
 * must recreate the settings activity in German. After settings closes, the main screen must be
 * recreated too and its songbook filled again. Recreation is detected by the controller returning
 * a different activity instance than the one saved before. Turning off the new-songs switch must
 * save false on the server's user row, after which a play-song push sent with PushTest's helpers
 * posts no notification.
 */
package com.callavex.piano.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.Switch;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SimonPreferencesActivity;
import com.callavex.piano.ui.fragments.LanguagesListFragment;
import com.callavex.piano.ui.fragments.SimonPreferencesFragment;
import com.callavex.piano.wrappers.pushnotifications.NotificationsHelper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(PianoTestRunner.class)
public class SettingsTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** Settings, "Interface language", a language: the settings screen and, back on it, the main
     * screen are made anew in that language, the songbook's tabs listing their songs again. */
    @Test
    public void chosenLanguageRecreatesTheScreensInIt() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        MainActivity before = main.get();
        App.click(before, "Settings");
        // Only paused, so the later resume acts as the return from settings.
        main.pause();
        // App.next gives the intent that the Settings click started, and it is opened here under
        // its own controller.
        ActivityController<SimonPreferencesActivity> settings = App.open(SimonPreferencesActivity.class, App.next());
        SimonPreferencesActivity first = settings.get();
        App.run(200);
        App.click(first, "Interface language");
        App.run(200);
        assertTrue(first.getFragmentManager().findFragmentById(R.id.fragment_container) instanceof LanguagesListFragment);
        App.click(first, "Deutsch");
        // Polls until the controller holds a new activity; the result isn't checked here, the
        // assertNotSame below checks it.
        App.until(() -> settings.get() != first, 2000);

        SimonPreferencesActivity remade = settings.get();
        assertNotSame("the settings screen is made anew", first, remade);
        // Configuration.locale is the single-locale field; its language code must be de.
        assertEquals("de", remade.getResources().getConfiguration().locale.getLanguage());
        Fragment shown = remade.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(String.valueOf(shown), shown instanceof SimonPreferencesFragment);
        assertTrue("the settings show", App.find(remade.getWindow().getDecorView(), "Interface language") != null);

        remade.onBackPressed();
        assertTrue(remade.isFinishing());
        // The settings activity is taken down by hand before the main screen resumes, in the order
        // a real return from it would follow.
        settings.pause().stop().destroy();
        main.resume();
        App.until(() -> main.get() != before, 2000);
        assertNotSame("the main screen is made anew", before, main.get());
        assertEquals("de", main.get().getResources().getConfiguration().locale.getLanguage());
        // Polls because the remade main screen has to reload its songbook tabs before any title
        // shows.
        assertTrue("the songbook lists its songs again", App.until(() -> App.find(main.get(), "Twinkle Twinkle Little Star") != null, 3000));
    }

    /** The new-songs switch turned off in settings is saved on the user, and play-song pushes no
     * longer show. */
    @Test
    public void newSongsSwitchOffIsSavedAndStopsSongPushes() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        App.click(main.get(), "Settings");
        main.pause().stop();
        ActivityController<SimonPreferencesActivity> settings = App.open(SimonPreferencesActivity.class, App.next());
        App.run(200);
        // The new-songs toggle is the Switch with id seekbar in this layout.
        Switch newSongs = settings.get().findViewById(R.id.seekbar);
        assertTrue(newSongs.isChecked());
        App.click(newSongs);
        String userId = ParseUser.getCurrentUser().getObjectId();
        // Polls the server's user row until newSongsNotification is exactly false; a missing or
        // true value keeps it waiting.
        assertTrue("saved on the user", App.until(() -> Boolean.FALSE.equals(Host.SERVER.object("_User", userId).get("newSongsNotification")), 5000));

        settings.pause().stop().destroy();
        PushTest.push("{\"action\":\"com.callavex.piano.PARSE_PUSH_PLAY_SONG\",\"message\":\"Play Ode to Joy\",\"uid\":\"ode_to_joy\"}");
        App.run(1000);
        // After a full second of run time, null means the push was dropped rather than not yet
        // shown.
        assertNull(PushTest.notification(NotificationsHelper.PLAY_SONG_NOTIFICATION_ID));
    }
}
