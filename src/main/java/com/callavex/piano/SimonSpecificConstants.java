package com.callavex.piano;

public class SimonSpecificConstants {

    public static final String ANALYTICS_GA_ID = "UA-00000000-1";
    /** The package name is appended. */
    public static final String RATE_ME_URL_MARKET = "market://details?id=";
    public static final String RATE_ME_URL_BROWSER = "https://play.google.com/store/apps/details?id=";
}
