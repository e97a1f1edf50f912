/*
 * Holds one leaderboard entry: country code, locale, score, song id and owning user. It is built
 * either from a stored ParseObject row, read by the same keys HighscoreParser writes, or from the
 * current device and a song entry when submitting the user's own score.
 */
package com.callavex.piano.utils.leaderboards;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.songs.MySongEntry;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.parse.ParseObject;
import com.parse.ParseUser;

public class HighscoreItem {

    public static final String KEY_USER = "user";
    public static final String KEY_SONG_ID = "songId";

    String countryCode;
    String locale;
    int score;
    String songId;
    ParseUser user;

    HighscoreItem(final ParseObject parseObject) {
        this.countryCode = parseObject.getString("countryCode");
        this.locale = parseObject.getString("locale");
        this.score = parseObject.getInt("score");
        this.songId = parseObject.getString("songId");
        this.user = parseObject.getParseUser(KEY_USER);
    }

    /**
     * Leaves every field unset so that createForCurrentUser can fill them in.
     */
    private HighscoreItem() {
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocale() {
        return locale;
    }

    public int getScore() {
        return score;
    }

    public String getSongId() {
        return songId;
    }

    public ParseUser getUser() {
        return user;
    }

    /**
     * Takes the score and song id from the song entry, and the country, language and user from the
     * running device and session, so the item reflects the moment of the call.
     */
    public static HighscoreItem createForCurrentUser(MySongEntry mySongEntry) {
        final HighscoreItem item = new HighscoreItem();
        item.countryCode = DeviceUtils.getCountryCode();
        item.locale = LanguageUtils.getCurrentLanguage();
        item.score = mySongEntry.getHighscore();
        item.songId = mySongEntry.getUID();
        item.user = SimonUser.getCurrentUser();
        return item;
    }
}
