package com.callavex.piano.wrappers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One songbook tab, as Gson reads it from playlists.json: its uid, title and song uids in order.
 */
public class PlaylistEntry {

    @SerializedName("uid")
    String uid;
    @SerializedName("title")
    String title;
    @SerializedName("songs")
    List<String> songs;

    public String getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getSongs() {
        return songs;
    }
}
