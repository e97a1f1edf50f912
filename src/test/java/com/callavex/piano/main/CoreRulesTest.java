/*
 * Checks app-wide rules that the start flow rests on. One test starts offline and reads a bundled
 * catalogue entry, then compares it with its Parcel copy through Gson. Another starts twice and
 * expects a single "init" coin award and a balance of 20. The third runs under the fr qualifier
 * and expects the French section of the bundled config merged over the default one. Each test
 * starts through App.start, then reads SimonSettings, BalanceTableWrapper or the rows in
 * Host.SERVER.
 */
package com.callavex.piano.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Parcel;

import com.callavex.piano.App;
import com.callavex.piano.DifficultyLevel;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.google.gson.Gson;
import com.parse.ParseUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Map;

/** The shared core's rules that the start, songbook and search rest on. */
@RunWith(PianoTestRunner.class)
public class CoreRulesTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** Offline, the splash marks its network steps done and moves on with the bundled catalogue. */
    @Test
    public void offlineStartMovesOnWithBundledCatalogue() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the connectivity shadow reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        App.start(null);
        // the catalogue's JSON as Gson reads it, and the same entry after a Parcel
        CatalogSongEntry song = SimonSettings.getInstance().getSongByUID("frere_jacques");
        assertEquals("Frère Jacques", song.getSongTitle());
        assertEquals(DifficultyLevel.INTERMEDIATE, song.getDifficulty());
        assertTrue(song.isVipSong() && song.isNew());
        assertEquals("Vocals", song.getSongSupportInstruments());
        assertArrayEquals(new int[] {0}, song.getChannelsToPlay());
        Parcel parcel = Parcel.obtain();
        song.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so it is rewound to 0 before createFromParcel
        // reads.
        parcel.setDataPosition(0);
        CatalogSongEntry copy = CatalogSongEntry.CREATOR.createFromParcel(parcel);
        // Comparing the Gson JSON of the original and the copy checks that every field Gson
        // serialises survives the Parcel, without relying on equals.
        assertEquals(new Gson().toJson(song), new Gson().toJson(copy));
    }

    /** The current user's "init" transactions on the server. */
    static int firstRunAwards() {
        // Rows are counted, not coins summed, so a second award shows as 2 even if both rows carry
        // the same amount.
        int awards = 0;
        for (Map<String, Object> row : Host.SERVER.objects("Transactions"))
            if ("init".equals(row.get("coinsEarnedItemId"))
                    && ((Map<?, ?>) row.get("user")).get("objectId").equals(ParseUser.getCurrentUser().getObjectId())) awards++;
        return awards;
    }

    @Test
    public void firstRunCoinsAreAwardedOnce() throws Exception {
        // The second start runs against the same server rows, so it must neither add an "init" row
        // nor change the 20-coin balance.
        for (int run = 1; run <= 2; run++) {
            App.start(null);
            // The result is not asserted; this only waits up to 3 s for the first award, and the
            // run(1500) after it gives a duplicate award time to appear.
            App.until(() -> firstRunAwards() > 0, 3000);
            App.run(1500);
            assertEquals(20, BalanceTableWrapper.getInstance().getCoinsBalance());
            assertEquals(1, firstRunAwards());
        }
    }

    /** The bundled config's language section is merged over its default section. */
    @Test
    @Config(qualifiers = "fr")
    public void configLanguageSectionMergesOverDefault() throws Exception {
        App.start(null);
        SimonSettings settings = SimonSettings.getInstance();
        assertEquals(Arrays.asList("Beethoven", "Frère Jacques"), settings.getSuggestedSearchTerms());
        assertEquals(Arrays.asList("Mes chansons", "Populaires", "Classique"),
                Arrays.asList(settings.getSongbookEntriesNames().values().toArray()));
        // Values the language section does not override still resolve under fr, here 20 coins and
        // 15.
        assertEquals(20, settings.getInitialBalance());
        assertEquals(15, settings.getPreviewTime());
    }
}
