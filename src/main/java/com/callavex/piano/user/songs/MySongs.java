/*
 * Keeps the current user's played songs in a local cache in SimonSettings and syncs it with the
 * server MySong table. A fetch replaces the whole cache with the result of a server query. A
 * single-song update changes the cache first and then writes one row on a thread. A bulk save
 * writes every cached entry and records coin-paid ones as purchases. The shared lock stops a fetch
 * and a bulk save from running at the same time.
 */
package com.callavex.piano.user.songs;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.uiutils.UiUtils;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.CatalogSongEntry;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MySongs
{
    static final String logTag;
    /**
     * Set while a fetch is querying; read before taking the lock so a caller that waited can skip
     * a repeat fetch.
     */
    private static volatile boolean fetching;
    /**
     * Also taken by SaveSongsTask, so fetches and bulk saves run one at a time.
     */
    static Object lock;
    
    static {
        logTag = MySongs.class.getSimpleName();
        MySongs.lock = new Object();
    }
    
    public static void fetchAsync(final ResultCallback<Boolean> resultCallback) {
        if (resultCallback != null) {
            new Thread(new FetchSongsRunnable(resultCallback)).start();
        }
    }
    
    public static void fetch() {
        try {
            fetchFromServer();
        }
        catch (Throwable t) {
            SimonLog.error(MySongs.logTag, "fetch error : " + t.getMessage());
        }
    }
    
    static void fetchFromServer() throws ParseException {
        // Network queries must not run on the UI thread, so a call from it fails at once.
        if (UiUtils.inUiThread()) {
            throw new RuntimeException("Not in Main thread");
        }
        final boolean fetching = MySongs.fetching;
        synchronized (MySongs.lock) {
            // a fetch that was running is only repeated when nothing got cached
            if (!fetching || DataUtils.isNullOrEmpty(SimonSettings.getInstance().getMySongs())) {
                MySongs.fetching = true;
                final ParseQuery query = ParseQuery.getQuery(MySongEntry.TABLE_NAME);
                // Newest plays come first, which decides which row wins when the server holds
                // duplicates.
                query.whereEqualTo("user", SimonUser.getCurrentUser()).addDescendingOrder(MySongEntry.LAST_PLAY_DATE_KEY);
                // If find throws, fetching is still cleared, so later calls fetch again.
                try {
                    cacheSongsFromParse(query.find());
                }
                finally {
                    MySongs.fetching = false;
                }
            }
        }
    }
    
    private static void cacheSongsFromParse(final List<ParseObject> list) {
        // HashSet.add keeps the first entry per songId, so with the query's newest-first order a
        // duplicated song keeps its latest play.
        final Set<MySongEntry> hashSet = new HashSet<MySongEntry>(list.size());
        for (final ParseObject parseObject : list) {
            hashSet.add(new MySongEntry.Builder(parseObject.getString("songId")).setScore(parseObject.getInt(MySongEntry.HIGHEST_SCORE_KEY)).setLastplayDate(parseObject.getDate(MySongEntry.LAST_PLAY_DATE_KEY)).setPaymentType(PaymentType.fromValue(parseObject.getInt(MySongEntry.PAYMENT_TYPE_KEY))).create());
        }
        // Replaces the whole cache with the server's rows.
        SimonSettings.getInstance().setMySongs(hashSet);
        SimonLog.debug(MySongs.logTag, "saveMySongsUIDsToSettings " + hashSet);
    }
    
    /**
     * Cache first, so readers see the song at once; the server write runs on its own thread and
     * only logs failures.
     */
    static void addSongAndSave(final MySongEntry mySongEntry) {
        SimonSettings.getInstance().addMySong(mySongEntry);
        new Thread(new SaveSongEntryRunnable(mySongEntry)).start();
    }
    
    public static void saveMySongsToDBAsync() {
        SimonLog.debug(MySongs.logTag, ">> saveMySongsToDBAsync");
        final Set<MySongEntry> mySongs = SimonSettings.getInstance().getMySongs();
        final List<ParseObject> list = new ArrayList<ParseObject>();
        final List<PurchasedSongsTable.Entry> list2 = new ArrayList<PurchasedSongsTable.Entry>();
        for (final MySongEntry mySongEntry : mySongs) {
            final ParseObject parseObject = new ParseObject(MySongEntry.TABLE_NAME);
            copyEntryToObject(parseObject, mySongEntry);
            parseObject.put("user", SimonUser.getCurrentUser());
            list.add(parseObject);
            if (PaymentType.COINS != mySongEntry.getPaymentType()) {
                continue;
            }
            // Coin-paid songs are also logged in PurchasedSongs, with 0 as the price.
            list2.add(new PurchasedSongsTable.Entry(0, mySongEntry.getUID()));
        }
        new SaveSongsTask(list).execute(new Void[0]);
        PurchasedSongsTable.addAsync(list2);
        SimonLog.debug(MySongs.logTag, "<< saveMySongsToDBAsync");
    }
    
    /**
     * Merges a cached entry into a server row: it sets firstPlayDate once, raises the high score
     * only when the new one is larger, and adds one to the play count. For example, a stored score
     * of 800 with a new score of 650 stays 800.
     */
    static void copyEntryToObject(final ParseObject parseObject, final MySongEntry mySongEntry) {
        if (parseObject.get(MySongEntry.FIRST_PLAY_DATE_KEY) == null) {
            parseObject.put(MySongEntry.FIRST_PLAY_DATE_KEY, new Date());
        }
        parseObject.put(MySongEntry.LAST_PLAY_DATE_KEY, mySongEntry.getLastPlayDate());
        parseObject.put("songId", mySongEntry.songId);
        final int storedHighScore = parseObject.getInt(MySongEntry.HIGHEST_SCORE_KEY);
        if (mySongEntry.highScore > storedHighScore) {
            parseObject.put(MySongEntry.HIGHEST_SCORE_KEY, mySongEntry.highScore);
        }
        final Integer n = parseObject.getInt(MySongEntry.PAYMENT_TYPE_KEY);
        // A stored COINS value is never overwritten, so a song bought with coins stays marked as
        // bought; FREE or VIP rows take the entry's type.
        if (n == null || n == PaymentType.FREE.getValue() || n == PaymentType.VIP.getValue()) {
            parseObject.put(MySongEntry.PAYMENT_TYPE_KEY, mySongEntry.paymentType);
        }
        parseObject.put(MySongEntry.PLAY_COUNT_KEY, parseObject.getInt(MySongEntry.PLAY_COUNT_KEY) + 1);
        parseObject.put("user", SimonUser.getCurrentUser());
    }
    
    /**
     * A priced song counts as unlocked only if its entry was paid with coins. A free song is
     * unlocked by any entry, and a song with no entry is never unlocked.
     */
    public static boolean isSongUnlocked(final CatalogSongEntry catalogSongEntry) {
        final Set<MySongEntry> mySongs = SimonSettings.getInstance().getMySongs();
        if (mySongs != null) {
            for (final MySongEntry mySongEntry : mySongs) {
                if (mySongEntry.getUID().equals(catalogSongEntry.getUID())) {
                    if (catalogSongEntry.getPrice() > 0) {
                        return PaymentType.COINS == mySongEntry.getPaymentType();
                    }
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Skips null entries, entries with no positive score and the tutorial song; the order follows
     * the set's iteration, not play date.
     */
    public static List<MySongEntry> getPlayedSongs() {
        final Set<MySongEntry> mySongs = SimonSettings.getInstance().getMySongs();
        final ArrayList<MySongEntry> list = new ArrayList<MySongEntry>();
        for (final MySongEntry mySongEntry : mySongs) {
            if (mySongEntry == null) {
                continue;
            }
            if (mySongEntry.getHighscore() <= 0) {
                continue;
            }
            if (SimonApplication.getInstance().getString(R.string.tutorial_uid).equalsIgnoreCase(mySongEntry.getUID())) {
                continue;
            }
            list.add(mySongEntry);
        }
        return list;
    }
    
    public static void clear() {
        SimonSettings.getInstance().setMySongs(new HashSet<MySongEntry>());
    }
}
