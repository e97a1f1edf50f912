/*
 * Checks ads for a guest: a banner on the main screen and a video preroll before a song.
 * chooseLevel records an earlier played song, clicks a free song, opens the game screen from the
 * started intent and picks the beginner level. It clears Robolectric's dialog record first, so
 * only dialogs shown after the choice count. The first test accepts the sponsor dialog, expects
 * the ad activity and a stored preroll time, then returns from the ad and expects the song to
 * load. The second marks a yearly subscription bought before start and expects no banner, no
 * dialog, an immediate load and a preroll time of 0.
 */
package com.callavex.piano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.android.vending.billing.IInAppBillingService;
import com.callavex.piano.App;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.fragments.playerfragments.LoadingFragment;
import com.callavex.piano.ui.fragments.playerfragments.PianoGameFragment;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongEntry;
import com.jirbo.adcolony.AdColonyFullscreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The banner on the main screen and the video preroll before a song. */
@RunWith(PianoTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** A song was played before, then the guest picks a free song and a level: the game screen. */
    private static ActivityController<GameActivity> chooseLevel(ActivityController<MainActivity> main) throws Exception {
        new MySongEntry.Builder("mary").setScore(500).create().updateSong();
        App.click(main.get(), "Free");
        Intent song = App.next();
        main.pause();
        // The main screen is paused first so the game screen opens on top of it.
        ActivityController<GameActivity> game = App.open(GameActivity.class, song);
        // Clears the latest-dialog record, so getLatestAlertDialog afterwards sees only dialogs
        // shown by the level choice; the null check in vipGetsNoBannerAndNoPreroll depends on
        // this.
        ShadowAlertDialog.reset();
        game.get().onLevelChosen(DifficultyLevel.BEGINNER);
        App.run(300);
        return game;
    }

    /** The game has gone on from choosing the level to loading or playing the song. */
    private static boolean loads(ActivityController<GameActivity> game) {
        Fragment current = App.current(game.get());
        // Either fragment counts, since loading may already have finished within the run time.
        return current instanceof LoadingFragment || current instanceof PianoGameFragment;
    }

    @Test
    public void bannerShowsAndPrerollPlaysBeforeTheSong() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        // "Sample ad" is the banner's text in this setup; App.texts gathers the screen's visible
        // strings.
        assertTrue("the banner shows on the main screen", App.texts(main.get()).contains("Sample ad"));

        ActivityController<GameActivity> game = chooseLevel(main);
        AlertDialog sponsor = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the first preroll is explained first", sponsor != null && sponsor.isShowing());
        sponsor.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent ad = App.next();
        assertEquals(AdColonyFullscreen.class.getName(), ad.getComponent().getClassName());
        // A positive value shows that the preroll time was stored when the ad started.
        assertTrue(SimonSettings.getInstance().getLastPrerollTimeInSeconds() > 0);

        // returnTo hands control from the ad activity back to the game screen.
        App.returnTo(game.get(), App.open(AdColonyFullscreen.class, ad).get());
        assertTrue("the song loads once the ad has played", loads(game));
    }

    @Test
    public void vipGetsNoBannerAndNoPreroll() throws Exception {
        // Set before startAsGuest so the subscription is already owned when the app first checks
        // purchases.
        IInAppBillingService.setPurchased(SubscriptionsHelper.YEAR_ID_1); // bought before this start
        ActivityController<MainActivity> main = App.startAsGuest();
        assertTrue(SubscriptionsHelper.hasSubscription());
        assertFalse(App.texts(main.get()).contains("Sample ad"));

        ActivityController<GameActivity> game = chooseLevel(main);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue("the song loads at once", loads(game));
        // 0 means no preroll time was ever stored.
        assertEquals(0, SimonSettings.getInstance().getLastPrerollTimeInSeconds());
    }
}
