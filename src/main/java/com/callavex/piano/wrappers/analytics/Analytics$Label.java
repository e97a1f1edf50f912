package com.callavex.piano.wrappers.analytics;

public final class Analytics$Label {
    /**
     * Upper-case, unlike the other labels. "UP" and "Up" are different strings.
     */
    public static final String DOWN = "DOWN";
    public static final String UP = "UP";
    public static final String ON = "ON";
    public static final String OFF = "OFF";
    public static final String YOU_TAB = "You tab";
    public static final String FACEBOOK = "Facebook";
    public static final String FRIENDS_TAB = "Friends tab";
    public static final String PLAY_SONG_NOTIFICATION = "Play song notification";
    public static final String BOOST_COINS_NOTIFICATION = "Boost coins notification";
    public static final String FROM_NAVIGATION = "From navigation";
    public static final String SONGBOOK_TAB = "Songbook tab";
    public static final String FROM_USER_RECORD = "From user record";
    /**
     * Two %s placeholders, old language first, then new.
     * String.format(FROM_OLD_LANG_TO_NEW_LANG_FORMAT, "en", "fr") gives "from: en to: fr".
     */
    public static final String FROM_OLD_LANG_TO_NEW_LANG_FORMAT = "from: %s to: %s";
    public static final String LABEL_HEADSET_CONNECTED = "headset connected";
    public static final String LABEL_HEADSET_DISCONNECTED = "headset disconnected";
    public static final String RANK = "rank";
    public static final String RANK_FROM_LEADERBOARD_SUBMIT_BUTTON = "From leaderboard submit button";
    public static final String RANK_ALERT_FROM_SONG_END = "From song end";
}
