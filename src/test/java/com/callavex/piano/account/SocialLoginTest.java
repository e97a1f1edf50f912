/*
 * Tests the Facebook and Google+ account flows on the Robolectric runner: a button starts the
 * provider's login activity, the test answers it through shadowOf(...).receiveResult, and then
 * polls the _User and Balance rows on Host.SERVER with until. me(), user() and coins(id) read the
 * current user's id, a stored _User row and a user's coin count, so the checks look at what the
 * server stored and not at the screen. A Facebook connect from a new guest links that guest, while
 * one for a Facebook account that already has a user switches to that user and carries the guest's
 * coins over. A Google+ sign-in from a guest becomes the server's user, and from a Facebook user
 * it links the profile or merges an existing account.
 */
package com.callavex.piano.account;

import static com.callavex.piano.App.click;
import static com.callavex.piano.account.CoinsSongsScoresTest.coins;
import static com.callavex.piano.App.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.RankAlertPopup;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.songs.MySongEntry;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.google.android.gms.common.AccountPicker;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import parseserver.ParseServer;

@RunWith(PianoTestRunner.class)
public class SocialLoginTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * The id of whoever is current now; it changes when a login switches accounts, so tests call
     * it again instead of keeping one value.
     */
    static String me() {
        return ParseUser.getCurrentUser().getObjectId();
    }

    /**
     * The server's stored fields for a _User id; the tests expect null once that user has been
     * deleted.
     */
    static Map<String, Object> user(String id) {
        return Host.SERVER.object("_User", id);
    }

    /** "Connect with Facebook" and the Facebook app's login screen's answer. */
    static void connectWithFacebook(MainActivity main, int answer) throws InterruptedException {
        click(main, "Connect with Facebook");
        // The intent that the click started, which is the Facebook login screen being answered.
        Intent login = App.next();
        // Answers that intent as if the login activity had finished with answer and no data, so
        // the result code alone decides between success and cancel.
        shadowOf(main).receiveResult(login, answer, null);
    }

    @Test
    public void facebookConnectLinksAndRewardsThenTheAccountsLoginTakesAGuestsCoins() throws Exception {
        MainActivity main = App.accountScreen();
        String sam = me();
        // The app's local balance is read before connecting; the reward check compares the
        // server's count against this value plus 10.
        long before = BalanceTableWrapper.getInstance().getCoinsBalance();
        connectWithFacebook(main, Activity.RESULT_OK);
        // authData is a map keyed by provider, and both its facebook key and the facebookId field
        // have to be set.
        assertTrue("the guest is linked to Facebook", until(() -> user(sam).get("authData") instanceof Map
                && ((Map<?, ?>) user(sam).get("authData")).containsKey("facebook") && user(sam).get("facebookId") != null));
        // didConnectToFacebook on the Balance row records the reward; the later login of the same
        // account must not pay it again.
        assertTrue("and rewarded once", until(() -> coins(sam) == before + 10 && Boolean.TRUE.equals(CoinsSongsScoresTest.balance(sam).get("didConnectToFacebook"))));

        App.drawer(main, "Account");
        click(main, "Log out");
        click(main, "Log out");
        // The Facebook button showing again means the screen has been redrawn for a guest.
        assertTrue("the account screen of a guest again", until(() -> App.find(main, "Connect with Facebook") != null));
        String guest = me();
        assertTrue(ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
        // Gives the new guest 25 coins so that the move to the Facebook account can be counted
        // exactly.
        BalanceHelper.addCoins(25, "playSong");
        assertTrue(until(() -> coins(guest) == 25));
        // Sam's server balance before the second login, which should add exactly the guest's 25 to
        // it.
        long samBefore = coins(sam);

        // The Facebook account already has a user this time, so the connect logs in as sam instead
        // of linking the guest.
        connectWithFacebook(main, Activity.RESULT_OK);
        assertTrue("back in the Facebook account", until(() -> sam.equals(me())));
        assertTrue("with the guest's coins and no second reward", until(() -> coins(sam) == samBefore + 25));
        // Once its coins have moved, the guest's _User row is removed.
        assertNull("the guest is gone", user(guest));
    }

    @Test
    public void cancelledFacebookLoginKeepsTheGuestAndAFailedOneSaysSo() throws Exception {
        MainActivity main = App.accountScreen();
        String guest = me();
        connectWithFacebook(main, Activity.RESULT_CANCELED);
        // A cancel leaves no changed state to poll for, so App.run(1000) gives any late work time
        // to happen before the checks.
        App.run(1000);
        assertEquals(guest, me());
        assertTrue(ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
        // The guest still has authData, but there is no facebook entry in it.
        assertFalse(((Map<?, ?>) user(guest).get("authData")).containsKey("facebook"));
        assertTrue("a cancel is no error", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // Makes the next Facebook login fail with this exception even though the screen answers
        // RESULT_OK.
        Session.setNextLoginError(new FacebookException("no network"));
        connectWithFacebook(main, Activity.RESULT_OK);
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog error = ShadowDialog.getLatestDialog();
        // The message is searched for among the texts of the dialog's views, wherever it sits in
        // the layout.
        assertTrue(App.texts(error.getWindow().getDecorView()).contains("Facebook login failed"));
        assertEquals(guest, me());
    }

    @Test
    public void rankPopupOnTheGameScreenSubmittedWithFacebookConnectsTheGuestAndCloses() throws Exception {
        MainActivity main = App.startAsGuest().get();
        String guest = me();
        // A played song with a score is added so the score screen has something to submit for
        // twinkle.
        SimonSettings.getInstance().addMySong(new MySongEntry.Builder("twinkle").setScore(112).setLastplayDate(new Date()).create());
        GameActivity game = App.openSong(main, SimonSettings.getInstance().getSongByUID("twinkle")).get();
        // the score screen's Leaderboard button
        game.sendBroadcast(new Intent("show_leaderboards_action").putExtra("key_song_uid", "twinkle"));
        assertTrue(until(() -> App.find(game, "Submit") != null));
        click(game, "Submit");
        assertTrue(until(() -> App.shown(game, RankAlertPopup.class) != null));
        click(game, "Submit with Facebook");
        // The game activity started the Facebook login from the popup, so the answer is delivered
        // to the game activity.
        shadowOf(game).receiveResult(App.next(), Activity.RESULT_OK, null);
        // The guest keeps its id, because a new Facebook account links the current user instead of
        // switching.
        assertTrue("the guest is connected", until(() -> user(guest).get("facebookId") != null && guest.equals(me())));
        assertTrue("and the popup gone", until(() -> App.shown(game, RankAlertPopup.class) == null));
    }

    @Test
    public void googlePlusSignInBecomesTheUserTheServerReturns() throws Exception {
        MainActivity main = App.accountScreen();
        String guest = me();
        BalanceHelper.addCoins(25, "playSong");
        assertTrue(until(() -> coins(guest) >= 25));
        // The server count is read only after the 25 coins have arrived, because it may already
        // hold more; the check after sign-in compares against this exact figure.
        long guestCoins = coins(guest);

        click(main, "Connect with Google+");
        Intent picker = App.next(); // the account picker answers with the account it holds
        // The picker's own intent is returned as the result data, so the account extras it carries
        // come back to the app.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picker);
        // A sign-in from a guest switches users, so the wait is for the current id to change.
        assertTrue(until(() -> !guest.equals(me())));

        Map<String, Object> google = null;
        // Looks for the server user whose googlePlusId is built from the picked account name.
        for (Map<String, Object> u : Host.SERVER.objects("_User"))
            if (("standin." + AccountPicker.ACCOUNT_NAME).equals(u.get("googlePlusId"))) google = u;
        assertEquals(google.get("objectId"), me());
        assertEquals("named from its Google profile", "Sam Player", ParseUser.getCurrentUser().getString("fullName"));
        assertFalse(ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser()));
        // The guest's coins, counted before sign-in, move to the user that has signed in.
        assertTrue("the guest's coins come along", until(() -> coins(me()) == guestCoins));
        assertTrue("the guest is gone", until(() -> user(guest) == null));
    }

    /** Signed in with Facebook, "Connect with Google+" and the account picker's answer. */
    static String facebookThenGooglePlus(MainActivity main) throws Exception {
        // Read before connecting; a new Facebook user links this guest, so this id stays current
        // and is the one returned.
        String sam = me();
        connectWithFacebook(main, Activity.RESULT_OK);
        // Waits for the Facebook link to be stored before starting Google+, so that the app treats
        // the user as a Facebook user.
        assertTrue(until(() -> user(sam).get("facebookId") != null));
        click(main, "Connect with Google+");
        Intent picker = App.next();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, picker);
        return sam;
    }

    @Test
    public void googlePlusConnectOfAFacebookUserLinksTheProfile() throws Exception {
        String sam = facebookThenGooglePlus(App.accountScreen());
        assertTrue("the people API's profile is on the user", until(() ->
                ("standin." + AccountPicker.ACCOUNT_NAME).equals(user(sam).get("googlePlusId"))));
        assertEquals("Sam Player", user(sam).get("fullName"));
        // The profile's name is also stored split, with its last part in lastName.
        assertEquals("Player", user(sam).get("lastName"));
        assertEquals(sam, me());
    }

    @Test
    public void googlePlusConnectOfAFacebookUserMergesTheGooglePlusAccountWithItsCoins() throws Exception {
        // A user that already holds the picked googlePlusId, with a Balance of 40 coins tied to it
        // through a _User pointer.
        Map<String, Object> google = new HashMap<>();
        google.put("googlePlusId", "standin." + AccountPicker.ACCOUNT_NAME);
        String other = Host.SERVER.insert("_User", google);
        Map<String, Object> balance = new HashMap<>();
        balance.put("user", ParseServer.pointerTo("_User", other));
        balance.put("currentCoinsBalance", 40L);
        Host.SERVER.insert("Balance", balance);

        MainActivity main = App.accountScreen();
        long before = coins(me());
        String sam = facebookThenGooglePlus(main);
        // before + 10 is the Facebook reward, and the other 40 come from the merged account's
        // balance.
        assertTrue("mergeUsers moves the Google+ account's coins", until(() -> coins(sam) == before + 10 + 40));
        assertEquals("standin." + AccountPicker.ACCOUNT_NAME, user(sam).get("googlePlusId"));
        // The merged account is emptied rather than deleted.
        assertEquals(0L, coins(other));
        // The app's local balance also shows the 50 added coins.
        assertTrue("still the Facebook user", until(() -> sam.equals(me()) && BalanceTableWrapper.getInstance().getCoinsBalance() == before + 50));
    }
}
