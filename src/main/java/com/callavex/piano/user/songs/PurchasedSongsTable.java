/*
 * Records song purchases as rows of the server PurchasedSongs table, each stamped with the current
 * time and user.
 */
package com.callavex.piano.user.songs;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseACL;
import com.parse.ParseObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchasedSongsTable
{
    public static final String TABLE_NAME = "PurchasedSongs";
    private static final String logTag;
    
    static {
        logTag = PurchasedSongsTable.class.getSimpleName();
    }
    
    /**
     * A single row goes through saveEventually, which queues the write until it can reach the
     * server.
     */
    public static void addAsync(final Entry entry) {
        buildEntryObject(entry.price, entry.uid).saveEventually();
    }
    
    /**
     * Batch rows are saved in the background; the catch only covers errors thrown while starting
     * the save, not failures reported later.
     */
    public static void addAsync(final List<Entry> list) {
        final ArrayList<ParseObject> list2 = new ArrayList<ParseObject>();
        for (final Entry entry : list) {
            list2.add(buildEntryObject(entry.price, entry.uid));
        }
        try {
            ParseObject.saveAllInBackground(list2);
        }
        catch (Exception ex) {
            SimonLog.error(PurchasedSongsTable.logTag, ex.getMessage());
        }
    }
    
    private static ParseObject buildEntryObject(final int coins, final String songId) {
        final ParseObject parseObject = new ParseObject("PurchasedSongs");
        parseObject.put("date", new Date());
        parseObject.put("payedCoins", coins);
        parseObject.put("songId", songId);
        parseObject.put("user", SimonUser.getCurrentUser());
        // Anyone may read a purchase row, but no public write is granted.
        final ParseACL parseACL = new ParseACL();
        parseACL.setPublicReadAccess(true);
        parseACL.setPublicWriteAccess(false);
        parseObject.setACL(parseACL);
        return parseObject;
    }
    
    public static class Entry
    {
        /**
         * Coins paid, written to payedCoins.
         */
        public final int price;
        public final String uid;
        
        public Entry(final int price, final String uid) {
            this.price = price;
            this.uid = uid;
        }
    }
}
