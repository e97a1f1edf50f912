/*
 * Checks deep links that open the app on a highscore's song. The link helper formats the challenge
 * link from a string resource, and a highscore row is inserted into the test server. The app then
 * starts as a guest through the splash screen with that link. The next started intent must target
 * the game screen and carry the row's song. A second link, to an unknown id and delivered to the
 * running main screen, must start nothing and leave the loader finishing.
 */
package com.callavex.piano.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.SplashActivity;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;
import com.gsdfsfa.dfgdgdf.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(PianoTestRunner.class)
public class DeepLinkTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test; the test inserts server rows through Host.SERVER, so the reset
        // keeps them out of later tests.
        Host.reset();
    }

    static Intent link(String highscoreId) {
        // Formats the challenge_friend_link resource with the highscore id, so the URL is built
        // the way the shared link is rather than written out here.
        String url = RuntimeEnvironment.getApplication().getString(R.string.challenge_friend_link, highscoreId);
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    /** A friend's challenge link (the one the app shares) starts the app on that highscore's song;
     * a link to a highscore that isn't there opens nothing and closes the loader. */
    @Test
    public void challengeLinkOpensItsSong() throws Exception {
        Map<String, Object> row = new HashMap<>();
        row.put("songId", "ode_to_joy");
        row.put("score", 1200);
        // insert returns the new row's id, which becomes the highscore id inside the link.
        String id = Host.SERVER.insert("Highscore", row);

        Intent launch = link(id).setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<MainActivity> main = App.startAsGuest(launch, null);
        Intent game = App.next();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        CatalogSongEntry song = game.getParcelableExtra(SongListHelper.KEY_SONG_ENTRY);
        assertEquals("ode_to_joy", song.getUID());

        // newIntent hands the second link to the main screen that is already running instead of
        // starting another one; the id matches no inserted row.
        main.newIntent(link("missing0000"));
        // Waits for a started intent with a 2000 limit; null means nothing opened.
        assertNull("no song opens", App.next(2000));
        LoadingActivity loader = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertTrue("the loader is done", loader.isFinishing());
    }
}
