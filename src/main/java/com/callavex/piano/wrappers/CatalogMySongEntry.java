/*
 * Pairs a user's song record with its catalog entry so one object can show catalog data together
 * with the user's high score and last play date.
 */
package com.callavex.piano.wrappers;

import com.callavex.piano.user.songs.MySongEntry;

import java.util.Date;

/**
 * A song of the user's list joined with its catalog entry.
 */
public class CatalogMySongEntry {

    /**
     * The score and date getters read through this on every call, so it must be non-null.
     */
    private final MySongEntry mySongEntry;
    private final CatalogSongEntry catalogSongEntry;

    public CatalogMySongEntry(MySongEntry mySongEntry, CatalogSongEntry catalogSongEntry) {
        this.mySongEntry = mySongEntry;
        this.catalogSongEntry = catalogSongEntry;
    }

    public CatalogSongEntry getCatalogSongEntry() {
        return catalogSongEntry;
    }

    public int getHighScore() {
        return mySongEntry.getHighscore();
    }

    public Date getlastplayDate() {
        return mySongEntry.getLastPlayDate();
    }
}
