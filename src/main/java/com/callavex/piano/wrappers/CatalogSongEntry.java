/*
 * Holds one catalog song's metadata; Gson fills the fields by their SerializedName keys, and the
 * Parcel constructor and writeToParcel copy each stored field in one fixed order so the entry can
 * ride in an Intent extra. TUTORIAL is built in code instead. songPreviewing is transient, so Gson
 * skips it, and it is also left out of the Parcel, so it comes back false after unparceling.
 */
package com.callavex.piano.wrappers;

import android.os.Parcel;
import android.os.Parcelable;

import com.callavex.piano.DifficultyLevel;
import com.google.gson.annotations.SerializedName;

/**
 * One catalog song, as Gson reads it from catalog.json. It travels between screens as a Parcelable.
 * channelsToPlay lists the MIDI channels the player plays; the others are the accompaniment.
 */
public class CatalogSongEntry implements Parcelable {

    /**
     * The bundled tutorial song; its MIDI file is SimonConstants.SIMON_TUTORIAL_FILENAME.
     */
    public static final CatalogSongEntry TUTORIAL = new CatalogSongEntry();

    static {
        TUTORIAL.uid = "tutorial";
        TUTORIAL.title = "Tutorial";
        TUTORIAL.artist = "Piano";
        TUTORIAL.version = "1";
        TUTORIAL.difficulty = DifficultyLevel.BEGINNER;
        TUTORIAL.channelsToPlay = new int[]{0};
    }

    @SerializedName("uid")
    String uid;
    @SerializedName("title")
    String title;
    @SerializedName("artist")
    String artist;
    @SerializedName("version")
    String version;
    @SerializedName("vip")
    boolean vip;
    @SerializedName("price")
    int price;
    @SerializedName("saleDiscount")
    int saleDiscount;
    @SerializedName("viewCount")
    long viewCount;
    /** In seconds. */
    @SerializedName("duration")
    long duration;
    @SerializedName("difficulty")
    DifficultyLevel difficulty;
    @SerializedName("copyright")
    String copyright;
    @SerializedName("publisherSongId")
    String publisherSongId;
    /**
     * The JSON key is "instruments" although the field and its getter say supportInstruments.
     */
    @SerializedName("instruments")
    String supportInstruments;
    @SerializedName("channelsToPlay")
    int[] channelsToPlay;
    @SerializedName("videoChannel")
    boolean videoChannel;
    @SerializedName("voiceChannel")
    boolean voiceChannel;
    /**
     * new is a Java keyword, so the JSON key maps to the field isNew.
     */
    @SerializedName("new")
    boolean isNew;
    /** List state only: not stored. */
    transient boolean songPreviewing;

    /**
     * Gson uses a no-argument constructor when one exists; TUTORIAL is built with it too.
     */
    public CatalogSongEntry() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; Parcel data has no field names, so adding,
     * removing or moving a field in only one of the two methods shifts every later read.
     */
    CatalogSongEntry(Parcel in) {
        uid = in.readString();
        title = in.readString();
        artist = in.readString();
        version = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false; any non-zero reads back as true.
        vip = in.readInt() != 0;
        price = in.readInt();
        saleDiscount = in.readInt();
        viewCount = in.readLong();
        duration = in.readLong();
        // A null difficulty travels as a null string and comes back null; otherwise valueOf maps
        // the name back, e.g. "BEGINNER" to DifficultyLevel.BEGINNER, and throws
        // IllegalArgumentException for a name the enum no longer has.
        String level = in.readString();
        difficulty = level == null ? null : DifficultyLevel.valueOf(level);
        copyright = in.readString();
        publisherSongId = in.readString();
        supportInstruments = in.readString();
        // writeIntArray of null is read back by createIntArray as null, so a missing channel list
        // stays null.
        channelsToPlay = in.createIntArray();
        videoChannel = in.readInt() != 0;
        voiceChannel = in.readInt() != 0;
        isNew = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(uid);
        out.writeString(title);
        out.writeString(artist);
        out.writeString(version);
        out.writeInt(vip ? 1 : 0);
        out.writeInt(price);
        out.writeInt(saleDiscount);
        out.writeLong(viewCount);
        out.writeLong(duration);
        out.writeString(difficulty == null ? null : difficulty.name());
        out.writeString(copyright);
        out.writeString(publisherSongId);
        out.writeString(supportInstruments);
        out.writeIntArray(channelsToPlay);
        out.writeInt(videoChannel ? 1 : 0);
        out.writeInt(voiceChannel ? 1 : 0);
        out.writeInt(isNew ? 1 : 0);
    }

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild entries; createFromParcel
     * hands the Parcel to the constructor above.
     */
    public static final Parcelable.Creator<CatalogSongEntry> CREATOR = new Parcelable.Creator<CatalogSongEntry>() {
        @Override
        public CatalogSongEntry createFromParcel(Parcel in) {
            return new CatalogSongEntry(in);
        }

        @Override
        public CatalogSongEntry[] newArray(int size) {
            return new CatalogSongEntry[size];
        }
    };

    public String getUID() {
        return uid;
    }

    public String getSongTitle() {
        return title;
    }

    public String getSongArtist() {
        return artist;
    }

    public String getSongVersion() {
        return version;
    }

    public boolean isVipSong() {
        return vip;
    }

    public int getPrice() {
        return price;
    }

    /** Percent off; 0 means no sale. */
    public int getSaleDiscount() {
        return saleDiscount;
    }

    public long getViewCount() {
        return viewCount;
    }

    public long getDuration() {
        return duration;
    }

    public DifficultyLevel getDifficulty() {
        return difficulty;
    }

    public String getCopyright() {
        return copyright;
    }

    public String getPublisherSongId() {
        return publisherSongId;
    }

    /** "Vocals", "Drums", "Flute", "Violine" or null. */
    public String getSongSupportInstruments() {
        return supportInstruments;
    }

    /**
     * Returns the array itself, so a caller that changes its elements changes this entry.
     */
    public int[] getChannelsToPlay() {
        return channelsToPlay;
    }

    public boolean hasVideoChannel() {
        return videoChannel;
    }

    public boolean hasVoiceChannel() {
        return voiceChannel;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Kept only in memory: not read by Gson and not written to the Parcel.
     */
    public boolean isSongPreviewing() {
        return songPreviewing;
    }

    public void setSongPreviewing(boolean songPreviewing) {
        this.songPreviewing = songPreviewing;
    }
}
