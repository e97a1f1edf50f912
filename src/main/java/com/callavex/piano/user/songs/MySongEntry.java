/*
 * Holds one played song for the current user: score, last play time and how it was unlocked, keyed
 * by song id. Gson names follow the server column keys. Equality and hashing use only songId, so a
 * set holds at most one entry per song.
 */
package com.callavex.piano.user.songs;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MySongEntry
{
    /**
     * Class and column names of the server table these entries are stored in.
     */
    public static final String TABLE_NAME = "MySong";
    public static final String FIRST_PLAY_DATE_KEY = "firstPlayDate";
    public static final String LAST_PLAY_DATE_KEY = "lastPlayDate";
    public static final String PLAY_COUNT_KEY = "playCount";
    public static final String SONG_ID_KEY = "songId";
    public static final String HIGHEST_SCORE_KEY = "highestScore";
    public static final String PAYMENT_TYPE_KEY = "paymentType";
    @SerializedName("highestScore")
    int highScore;
    @SerializedName("songId")
    String songId;
    /**
     * Milliseconds since the epoch; 0 when never set, which getLastPlayDate turns into the epoch
     * date.
     */
    @SerializedName("lastPlayDate")
    long lastPlayDate;
    /**
     * Raw value of a PaymentType; null means unknown, and getPaymentType then returns null.
     */
    @SerializedName("paymentType")
    Integer paymentType;
    
    public int getHighscore() {
        return this.highScore;
    }
    
    public void setHighScore(final int highScore) {
        this.highScore = highScore;
    }
    
    public String getUID() {
        return this.songId;
    }
    
    public Date getLastPlayDate() {
        return new Date(this.lastPlayDate);
    }
    
    /**
     * date must be non-null; only its millisecond value is kept.
     */
    public void setLastPlayDate(final Date date) {
        this.lastPlayDate = date.getTime();
    }
    
    /**
     * Updates the local cache at once and writes the entry to the server on a new thread.
     */
    public void updateSong() {
        MySongs.addSongAndSave(this);
    }
    
    @Override
    public int hashCode() {
        int hashCode;
        if (this.songId == null) {
            hashCode = 0;
        }
        else {
            hashCode = this.songId.hashCode();
        }
        // Adding 31 gives a null songId the hash 31; equal ids give equal hashes, matching equals.
        return hashCode + 31;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (this.getClass() != o.getClass()) {
            return false;
        }
        final MySongEntry mySongEntry = (MySongEntry)o;
        if (this.songId == null) {
            if (mySongEntry.songId != null) {
                return false;
            }
        }
        else if (!this.songId.equals(mySongEntry.songId)) {
            return false;
        }
        return true;
    }
    
    public PaymentType getPaymentType() {
        PaymentType fromValue;
        if (this.paymentType == null) {
            fromValue = null;
        }
        else {
            fromValue = PaymentType.fromValue(this.paymentType);
        }
        return fromValue;
    }
    
    public void setPaymentType(final PaymentType paymentType) {
        this.paymentType = paymentType.getValue();
    }
    
    /**
     * Builds an entry field by field; create returns the same instance each time, so later setter
     * calls change entries already handed out.
     */
    public static class Builder
    {
        private final MySongEntry entry;
        
        public Builder(final String songId) {
            (this.entry = new MySongEntry()).songId = songId;
        }
        
        public Builder setScore(final int highScore) {
            this.entry.highScore = highScore;
            return this;
        }
        
        public Builder setPaymentType(final PaymentType paymentType) {
            this.entry.paymentType = paymentType.getValue();
            return this;
        }
        
        public Builder setLastplayDate(final Date date) {
            this.entry.lastPlayDate = date.getTime();
            return this;
        }
        
        public MySongEntry create() {
            return this.entry;
        }
    }
}
