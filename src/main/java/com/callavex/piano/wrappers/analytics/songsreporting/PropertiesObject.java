package com.callavex.piano.wrappers.analytics.songsreporting;

/**
 * The song-play report that ReportBuilder fills and PropertiesSerializer writes as JSON. Required
 * fields (ReportUtils) that are objects must be set before sending; the primitive ones always
 * count as present. Times are in seconds.
 */
public class PropertiesObject {

    // song
    String songId;
    String title;
    String artist;
    String copyright;
    String publisherSongId;
    String diffucultyLevel;
    int songVersion;
    int price;
    long duration;
    boolean songVIP;
    long playTime;
    int score;
    int songPlayedCount;
    String prerollVendor;

    // user and device
    long createdAt;
    String sessionId;
    String userId;
    String userAuthType;
    int userRunCount;
    String gender;
    Long birthday;
    int appLaunchCount;
    String appVersion;
    String deviceType;
    String device;
    String osVersion;
    String installationId;
    long installDate;
    String region;
    String locale;
    int crashes;
    int playedSongs;
    int purchasedSongs;
    int coinsSpent;
    int coinsBalance;
    String subscription;
    boolean hasYokee;
}
