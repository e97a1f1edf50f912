package com.callavex.piano.wrappers.analytics;

/**
 * Screen names. Some equal Category text, and others differ only by case: NEED_MORE_COINS,
 * COLLECT_COINS and VIDEO_PLAYER do not equal the Category fields of the same name.
 */
public final class Analytics$Screens {
    public static final String INVITATION_SCREEN = "Share Invitation";
    public static final String YOU_TAB = "You tab";
    public static final String SETTINGS = "Settings";
    public static final String FRIENDS_TAB = "Friends tab";
    public static final String RATE_US = "Rate Us";
    public static final String COLLECT_COINS = "Collect Coins";
    public static final String UPDATE_YOUTUBE_PLAYER = "Update YouTube Player";
    public static final String CONNECT_HEADPHONES = "Connect headphones";
    public static final String RECORDING_ENDED_SCREEN = "Recording Ended Screen";
    public static final String CONFIRM_IDENTITY_SCREEN = "Confirm Identity screen";
    public static final String SONGBOOK = "Songbook";
    public static final String NEW_VERSION_AVAILABLE = "New version available";
    public static final String NEED_MORE_COINS = "Need more coins";
    public static final String LOADING_VIDEO = "Loading video";
    public static final String LEADERBOARD_RANK_ALERT = "Leaderboard rank alert";
    public static final String VIDEO_PLAYER = "Video player";
    public static final String SPLASH_SCREEN = "Splash screen";
    public static final String SERVICE_MESSAGE = "Service message";
    public static final String SIGNUP_SCREEN = "Signup Screen";
    public static final String INTERNET_DISCONNECTION_POPUP = "Internet Disconnection Popup";
    public static final String LOGIN_SCREEN = "Login Screen";
    /**
     * ACCOUNT_LOGIN_SCREEN and LOGIN_SCREEN are separate strings and are counted apart.
     */
    public static final String ACCOUNT_LOGIN_SCREEN = "Account Login Screen";
    public static final String FORGET_PASSWORD_SCREEN = "Forget Password screen";
}
