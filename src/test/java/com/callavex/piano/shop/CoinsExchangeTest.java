/*
 * Checks a guest buying a priced song with coins. balance reads a numeric field from the single
 * Balance row on the test server. The test clicks Für Elise's price, confirms in the ExchangePopup
 * and expects the game screen for that song. It then polls until the balance drops from 20 to 10
 * and a PurchasedSongs row records the song and 10 paid coins, with totalCoinsSpent at 10.
 */
package com.callavex.piano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.GameActivity;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.fragments.ExchangePopup;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.callavex.piano.wrappers.SongListHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.List;
import java.util.Map;

/** A guest spends coins on a priced song of the songbook. */
@RunWith(PianoTestRunner.class)
public class CoinsExchangeTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** A number in the user's balance row, -1 when missing. */
    private static int balance(String key) {
        List<Map<String, Object>> rows = Host.SERVER.objects("Balance");
        // Zero rows, several rows, a missing field or a non-number all give -1, so a poll for an
        // exact value keeps waiting.
        Object value = rows.size() == 1 ? rows.get(0).get(key) : null;
        return value instanceof Number ? ((Number) value).intValue() : -1;
    }

    @Test
    public void exchangingCoinsForASongSpendsThemAndRecordsThePurchase() throws Exception {
        MainActivity main = App.startAsGuest().get();
        assertEquals(20, balance("currentCoinsBalance")); // the first run's coins
        // "10" is matched as the price text shown on the song's row.
        App.click(main, "10"); // Für Elise's price in the songbook
        assertTrue(App.until(() -> App.shown(main, ExchangePopup.class) != null, 2000));
        App.click(main, "Exchange coins");

        Intent game = App.next();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("fur_elise", ((CatalogSongEntry) game.getParcelableExtra(SongListHelper.KEY_SONG_ENTRY)).getUID());
        // 20 - 10 = 10; both conditions are polled together because the balance and the purchase
        // reach the server asynchronously.
        assertTrue(App.until(() -> balance("currentCoinsBalance") == 10
                && !Host.SERVER.objects("PurchasedSongs").isEmpty(), 5000));
        Map<String, Object> bought = Host.SERVER.objects("PurchasedSongs").get(0);
        assertEquals("fur_elise", bought.get("songId"));
        assertEquals(10, ((Number) bought.get("payedCoins")).intValue());
        assertEquals(10, balance("totalCoinsSpent"));
    }
}
