/*
 * Tests that coin changes, song plays and score submissions reach the test server's tables and
 * show on the account screen. The helpers read Balance and MySong rows by the user's objectId,
 * record a play through MySongEntry, and insert other players and their scores straight into the
 * server's _User and HighscoreGlobal tables. Each test starts the app, runs blocking work off the
 * main thread through App.away or an executor, and polls with until, because saves reach the
 * server after the call returns.
 */
package com.callavex.piano.account;

import static com.callavex.piano.App.click;
import static com.callavex.piano.App.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.user.songs.PaymentType;
import com.callavex.piano.utils.leaderboards.HighscoreItem;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseObject;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import parseserver.ParseServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

@RunWith(PianoTestRunner.class)
public class CoinsSongsScoresTest {

    @After
    public void tearDown() throws Exception {
        // Runs after every test, because each test adds rows to the shared Host.SERVER that the
        // lookup helpers scan.
        Host.reset();
    }

    /** The server's Balance row of this user, or null. */
    static Map<String, Object> balance(String userId) {
        // The user column holds a pointer map, so rows without one are skipped and the first row
        // whose pointer names this user is returned.
        for (Map<String, Object> row : Host.SERVER.objects("Balance"))
            if (row.get("user") instanceof Map && userId.equals(((Map<?, ?>) row.get("user")).get("objectId"))) return row;
        return null;
    }

    static long coins(String userId) {
        Map<String, Object> row = balance(userId);
        // Gives -1 when there is no Balance row yet or its balance is not a number, so an unsaved
        // row just fails the comparison inside until.
        return row != null && row.get("currentCoinsBalance") instanceof Number ? ((Number) row.get("currentCoinsBalance")).longValue() : -1;
    }

    /** A play of the song recorded as the score screen records it. */
    static Void played(String songUid, int score) {
        // The payment type is worked out from the song's settings entry, and updateSong stores the
        // play the way the score screen does.
        new MySongEntry.Builder(songUid).setScore(score).setLastplayDate(new Date())
                .setPaymentType(PaymentType.figureOut(SimonSettings.getInstance().getSongByUID(songUid))).create().updateSong();
        // Returning Void lets the lambdas passed to App.away return a value.
        return null;
    }

    static Map<String, Object> mySong(String userId, String songUid) {
        for (Map<String, Object> row : Host.SERVER.objects("MySong"))
            if (songUid.equals(row.get("songId")) && userId.equals(((Map<?, ?>) row.get("user")).get("objectId"))) return row;
        return null;
    }

    @Test
    public void coinsAddedAndSpentAreSavedInTheBalanceRow() throws Exception {
        App.start(null);
        String guest = ParseUser.getCurrentUser().getObjectId();
        // The starting balance is read locally, so the server's figure must become before + 30 -
        // 12 = before + 18.
        long before = BalanceTableWrapper.getInstance().getCoinsBalance();
        BalanceHelper.addCoins(30, "playSong");
        BalanceHelper.spendCoins(12, "fur_elise");
        // totalCoinsSpent is compared as a Long, the type the row holds it in.
        assertTrue(until(() -> coins(guest) == before + 18 && Long.valueOf(12).equals(balance(guest).get("totalCoinsSpent"))));
        // Exactly two matching rows are expected: one with coinsEarned 30 from the add and one
        // with coinsSpent 12 from the spend.
        assertTrue("each change is written as a transaction", until(() -> Host.SERVER.objects("Transactions").stream()
                .filter(t -> Long.valueOf(30).equals(t.get("coinsEarned")) || Long.valueOf(12).equals(t.get("coinsSpent"))).count() == 2));
    }

    @Test
    public void playedSongShowsInMySongsWithItsHighScore() throws Exception {
        MainActivity main = App.accountScreen();
        String guest = ParseUser.getCurrentUser().getObjectId();
        App.away(main, () -> played("ode_to_joy", 4200));
        assertTrue(until(() -> mySong(guest, "ode_to_joy") != null));
        App.away(main, () -> played("ode_to_joy", 1500));
        // The second play raises playCount to 2, while its 1500 is below the stored 4200.
        assertTrue(until(() -> Long.valueOf(2).equals(mySong(guest, "ode_to_joy").get("playCount"))));
        assertEquals("a lower score keeps the high score", 4200L, mySong(guest, "ode_to_joy").get("highestScore"));

        App.drawer(main, "My songs");
        // The click finds the row by its text, so it only succeeds if My songs shows the high
        // score 4200.
        click(main, "4200");
    }

    /** Another player's best score on the song's global board; a null name is a guest. */
    static void otherPlayer(String songUid, String name, int score) {
        Map<String, Object> user = new HashMap<>();
        // A user row without fullName stands for a guest on the board.
        if (name != null) user.put("fullName", name);
        Map<String, Object> row = new HashMap<>();
        row.put("songId", songUid);
        row.put("score", score);
        // insert returns the new user's objectId, which is wrapped as a _User pointer for the
        // score row.
        row.put("user", ParseServer.pointerTo("_User", Host.SERVER.insert("_User", user)));
        Host.SERVER.insert("HighscoreGlobal", row);
    }

    /** The image loaders' dispatcher threads alive now. */
    static long picassoThreads() {
        // Counts live threads by name only.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    @Test
    public void submittedScoreShowsOnTheLeaderboardWithTheUsersRank() throws Exception {
        // The board before the submit is Ida 9000, a guest 7000 and Max 3000, and Cat then submits
        // 4200.
        otherPlayer("ode_to_joy", "Ida", 9000);
        otherPlayer("ode_to_joy", null, 7000);
        otherPlayer("ode_to_joy", "Max", 3000);
        MainActivity main = App.accountScreen();
        EmailAccountTest.signUp(main, "cat@example.com", "secret1", "Cat");
        Future<Integer> rank = App.away(main, () -> {
            played("ode_to_joy", 4200);
            return HighscoreTableWrapper.updateHighscoreGlobal("ode_to_joy"); // as the score screen submits it
        });
        // The rank is zero-based and counts only named players above the score: Ida's 9000 counts,
        // the guest's 7000 does not, which gives 1.
        assertEquals("second among the named players", Integer.valueOf(1), rank.get());

        App.drawer(main, "My songs");
        // The dispatcher thread count is taken before the board opens, so closing it must bring
        // the count back to this level.
        long loaders = picassoThreads();
        click(main, "4200"); // the song's score opens its leaderboard
        ListView[] list = new ListView[1];
        // The one-cell array lets the polling lambda hand back the view it found.
        assertTrue(until(() -> (list[0] = (ListView) main.findViewById(R.id.list_view)) != null && list[0].getAdapter() != null));
        List<String> board = new ArrayList<>();
        for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
            HighscoreItem row = (HighscoreItem) list[0].getAdapter().getItem(i);
            // The position is shown one-based, so the label for item 0 is "1".
            board.add((i + 1) + " " + row.getUser().getString("fullName") + " " + row.getScore());
        }
        assertEquals("guests left out", Arrays.asList("1 Ida 9000", "2 Cat 4200", "3 Max 3000"), board);
        // Cat's row is the second child, and only the user's row carries a Share view.
        assertTrue("the user's row is the one marked", App.find(list[0].getChildAt(1), "Share") != null);
        main.onBackPressed();
        assertTrue("the closed board's image loader stops", until(() -> picassoThreads() <= loaders));

        otherPlayer("mary", "Ida", 9000);
        otherPlayer("mary", "Lea", 100);
        Future<Integer> last = App.away(main, () -> {
            played("mary", 100);
            return HighscoreTableWrapper.updateHighscoreGlobal("mary");
        });
        // Ida's 9000 is above 100 and counts, while Lea's equal 100 does not, so the rank is 1.
        assertEquals("a score below every other comes after them", Integer.valueOf(1), last.get());
        List<String> names = new ArrayList<>();
        for (HighscoreItem row : Executors.newSingleThreadExecutor()
                .submit(() -> HighscoreTableWrapper.getLeaders("mary", 1000, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal)).get()) {
            names.add(row.getUser().getString("fullName"));
        }
        // Cat's own 100 is not in the list that comes back, which holds only Ida and Lea.
        assertEquals("the board read after the submit keeps the tie it left out", Arrays.asList("Ida", "Lea"), names);
        Future<Integer> first = App.away(main, () -> {
            played("twinkle", 100);
            return HighscoreTableWrapper.updateHighscoreGlobal("twinkle");
        });
        // No player has a twinkle score in this test, so nothing counts ahead and the rank is 0.
        assertEquals("a song's first score is first", Integer.valueOf(0), first.get());
    }

    @Test
    public void leaderboardQueryGivesTheSongsBestScoresFirstUpToItsLimit() throws Exception {
        otherPlayer("mary", "Ida", 3000);
        otherPlayer("mary", "Max", 9000);
        otherPlayer("mary", "Lea", 5000);
        otherPlayer("twinkle", "Tom", 9999);
        // Rows are sorted by score, highest first, and cut at the limit of 2. Of mary's scores
        // 9000 and 5000 stay and 3000 is dropped, and Tom's twinkle row is left out because it
        // belongs to another song.
        List<ParseObject> top = Executors.newSingleThreadExecutor() // the query blocks, so never on the main thread
                .submit(() -> HighscoreTableWrapper.executeQuery("mary", 2, HighscoreTableWrapper.TABLE_NAME.HighscoreGlobal)).get();
        List<String> board = new ArrayList<>();
        for (ParseObject row : top) board.add(row.getParseUser("user").getString("fullName") + " " + row.getInt("score"));
        assertEquals(Arrays.asList("Max 9000", "Lea 5000"), board);
    }
}
