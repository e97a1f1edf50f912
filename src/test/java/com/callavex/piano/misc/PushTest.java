/*
 * Feeds pushes to the app the way the Parse SDK would and checks the notifications and screens
 * they lead to. push broadcasts the SDK's receive action with JSON data, scoped to the app's
 * package, and then lets the app run. notification reads back what Robolectric's notification
 * manager holds for an id; SettingsTest reuses both helpers. Each push test starts a guest and
 * stops the main screen first, so the push arrives while the app is in the background. The last
 * test checks that enabling push saves the language and time-zone channels on the server's
 * installation row.
 */
package com.callavex.piano.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.ApprovedCoinsPopup;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.callavex.piano.wrappers.pushnotifications.NotificationsHelper;
import com.callavex.piano.wrappers.pushnotifications.PushNotificationsWrapper;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

@RunWith(PianoTestRunner.class)
public class PushTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** A push as the Parse SDK delivers it to the app's push receiver (its data as JSON). */
    static void push(String json) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // setPackage limits the broadcast to the app's own receivers; the JSON travels in the
        // com.parse.Data extra, where the Parse receiver reads it.
        app.sendBroadcast(new Intent("com.parse.push.intent.RECEIVE").setPackage(app.getPackageName())
                .putExtra("com.parse.Data", json));
        // Gives the receiver and any work it starts 300 of run time before the caller looks for
        // notifications.
        App.run(300);
    }

    static Notification notification(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Looks up an untagged notification by id; this gives null when none was posted with that
        // id.
        return shadowOf(manager).getNotification(null, id);
    }

    /** A grant-coins push while the app is in the background shows its notification; a tap opens
     * the main screen, which adds the coins to the user's balance and shows them. */
    @Test
    public void grantCoinsPushShowsNotificationAndAddsCoins() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        // Pausing and stopping puts the app in the background before the push arrives.
        main.pause().stop();
        push("{\"action\":\"com.callavex.piano.PARSE_PUSH_GRANT_COINS\",\"coins\":50}");

        Notification shown = notification(NotificationsHelper.GRANT_COINS_NOTIFICATION_ID);
        assertNotNull("the grant-coins notification shows", shown);
        // The number in the text comes from the push's coins field, 50.
        assertEquals("You got 50 free coins.", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));

        shown.contentIntent.send();
        Intent tap = null;
        // Drains every started intent and keeps the last, which is the one started by the
        // notification's content intent.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) tap = i;
        MainActivity opened = App.open(MainActivity.class, tap).get();
        App.run(500);
        assertTrue("the coins popup shows", opened.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ApprovedCoinsPopup));
        // Expects 70, which is the guest's starting 20 coins (asserted in CoinsExchangeTest) plus
        // the 50 granted. It polls because the balance reaches the server asynchronously.
        assertTrue("the coins are saved", App.until(() -> Integer.valueOf(70).equals(
                ((Number) Host.SERVER.objects("Balance").get(0).get("currentCoinsBalance")).intValue()), 5000));
    }

    /** A play-song push shows its notification, with the default sound when its own can't be fetched;
     * its "sing" button opens that song's game screen. */
    @Test
    public void playSongPushOpensTheSong() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        main.pause().stop();
        push("{\"action\":\"com.callavex.piano.PARSE_PUSH_PLAY_SONG\",\"message\":\"Play Twinkle\",\"uid\":\"twinkle\"}");
        // Waits for the first play-song notification and keeps it, so the second push's
        // notification can be told apart by identity.
        assertTrue(App.until(() -> notification(NotificationsHelper.PLAY_SONG_NOTIFICATION_ID) != null, 3000));
        Notification first = notification(NotificationsHelper.PLAY_SONG_NOTIFICATION_ID);
        push("{\"action\":\"com.callavex.piano.PARSE_PUSH_PLAY_SONG\",\"message\":\"Play Ode to Joy\",\"uid\":\"ode_to_joy\","
                + "\"soundUrl\":\"" + Host.WEB.url() + "missing.mp3\"}");
        // Both pushes use PLAY_SONG_NOTIFICATION_ID, so the second replaces the first; a reference
        // comparison detects the replacement.
        assertTrue("the second song's notification shows", App.until(() -> notification(NotificationsHelper.PLAY_SONG_NOTIFICATION_ID) != first, 3000));

        Notification shown = notification(NotificationsHelper.PLAY_SONG_NOTIFICATION_ID);
        assertNull("a sound that could not be fetched leaves the default sound", shown.sound);
        // Inflates the expanded RemoteViews into a real view so its title can be read and its
        // button clicked.
        View big = shown.bigContentView.apply(RuntimeEnvironment.getApplication(), null);
        assertEquals("Play Ode to Joy", ((TextView) big.findViewById(R.id.title)).getText().toString());
        big.findViewById(R.id.sing_button).performClick();
        App.run(300);
        // The sing button starts the main screen; opening it with that intent lets it forward to
        // the game screen, whose intent the next App.next returns.
        App.open(MainActivity.class, App.next());
        Intent game = App.next();
        assertNotNull("the song's screen opens", game);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        CatalogSongEntry song = game.getParcelableExtra(SongListHelper.KEY_SONG_ENTRY);
        assertEquals("ode_to_joy", song.getUID());
    }

    /** Push registration subscribes the installation to its language and time-zone channels. */
    @Test
    public void pushRegistrationSubscribesTheDeviceChannels() throws Exception {
        // Sets the default zone so the expected channel is the zone id with its slash turned into
        // an underscore: Europe/Paris gives Europe_Paris.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        PushNotificationsWrapper.enablePushNotifications(RuntimeEnvironment.getApplication());
        assertTrue("the installation has its channels", App.until(() -> {
            for (Map<String, Object> installation : Host.SERVER.objects("_Installation")) {
                Object channels = installation.get("channels");
                // A row passes only when its channels list holds both the language channel and the
                // zone channel; other entries may sit beside them.
                if (channels instanceof List && ((List<?>) channels).containsAll(Arrays.asList("en", "Europe_Paris"))) return true;
            }
            return false;
        }, 5000));
    }
}
