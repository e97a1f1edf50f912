/*
 * Checks sharing a score from a leaderboard reached through My songs. The guest start hook seeds a
 * played song twice: once as a MySong row on the test server that points at the current user, and
 * once in local settings. The test opens that song's leaderboard and waits for the loader to hide
 * and the share menu item to exist. It taps share with raw touch events and picks the "Share via"
 * row. The chooser's text must then hold the challenge link for the single Highscore row that the
 * share created.
 */
package com.callavex.piano.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.ui.fragments.LeaderboardFragment;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import parseserver.ParseServer;

@RunWith(PianoTestRunner.class)
public class ShareTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * Taps with a down and an up event at the same point and time, for views that respond through
     * their touch handling.
     */
    static void release(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A song played in an earlier run, its leaderboard from My songs: share offers the share
     * items, and "Share via" sends the challenge link to the user's highscore. */
    @Test
    public void leaderboardShareOffersItemsAndSendsChallengeLink() throws Exception {
        // The hook reads the current user's id, so it must run once the guest user exists.
        MainActivity main = App.startAsGuest(null, () -> {
            Map<String, Object> played = new HashMap<>();
            played.put("user", ParseServer.pointerTo("_User", ParseUser.getCurrentUser().getObjectId()));
            played.put("songId", "ode_to_joy");
            played.put("highestScore", 1200);
            Map<String, Object> date = new HashMap<>();
            // The date goes to the server in the Parse REST form, a map with __type Date and an
            // ISO string.
            date.put("__type", "Date");
            date.put("iso", "2026-01-02T03:04:05.000Z");
            played.put("lastPlayDate", date);
            Host.SERVER.insert("MySong", played);
            // and as the earlier run left it on the device
            SimonSettings.getInstance().addMySong(new MySongEntry.Builder("ode_to_joy").setScore(1200)
                    .setLastplayDate(new Date(1767323045000L)).create());
        }).get();
        App.click(main, "My Songs");
        assertTrue("the played song shows", App.until(() -> App.find(main.getWindow().getDecorView(), "High score:") != null, 5000));
        App.click(main, "High score:");
        assertTrue("the leaderboard shows", App.until(() -> {
            LeaderboardFragment board = App.shown(main, LeaderboardFragment.class);
            return board != null && board.getView().findViewById(R.id.loader_layout_dark).getVisibility() == View.GONE
                    && main.findViewById(R.id.share_menu_item_view) != null;
        }, 5000));
        // Extra run time after the wait lets the leaderboard settle before the share tap.
        App.run(1000);

        release(main.findViewById(R.id.share_menu_item_view));
        App.run(200);
        View other = App.find(main.getWindow().getDecorView(), "Share via");
        assertNotNull("share offers its items", other);
        assertNotNull(App.find(main.getWindow().getDecorView(), "Email"));
        View row = other;
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        release(row);
        Intent chooser = App.next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        List<Map<String, Object>> highscores = Host.SERVER.objects("Highscore");
        // The test inserted no Highscore, so exactly one row means the share created it.
        assertEquals(1, highscores.size());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link must end with that row's objectId.
        assertTrue(text, text.contains("https://piano.example.com/challenge/" + highscores.get(0).get("objectId")));
    }
}
