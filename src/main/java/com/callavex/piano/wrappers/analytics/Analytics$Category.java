package com.callavex.piano.wrappers.analytics;

/**
 * Category strings that group events. Several fields share text: ANALYTICS_CATEGORY_ACCOUNT,
 * _ACCOUNT_LOGIN and _ACCOUNT_SIGNUP equal ACCOUNT, ACCOUNT_LOGIN and ACCOUNT_SIGNUP, so either
 * name gives the same category.
 */
public final class Analytics$Category {
    public static final String RATE_US = "Rate Us";
    public static final String UPGRADE_TO_VIP = "Upgrade to VIP";
    public static final String SONG_END = "Song end";
    public static final String VIDEO_PLAYER = "Video Player";
    /**
     * Same text as Action.CREATE_ACCOUNT. Category and action are separate arguments, so the
     * shared words do not collide.
     */
    public static final String CREATE_ACCOUNT = "Create account";
    public static final String SEARCH_TAB = "Search tab";
    public static final String PLAYER_VOLUMES = "Player volumes";
    public static final String GOOGLE_PLUS = "Google+";
    public static final String GOOGLE_PLUS_ONE = "Google +1 button";
    public static final String TUTORIAL = "Tutorial";
    public static final String UPDATE_YOUTUBE_PLAYER = "Update YouTube Player";
    public static final String EMAIL_VERIFICATION = "Email Verification";
    public static final String INTERNET_DISCONNECTION_POPUP = "Internet Disconnection Popup";
    public static final String CONFIRM_IDENTITY = "Confirm Identity";
    public static final String NAVIGATION_BAR = "Navigation bar";
    public static final String ACCOUNT = "Account";
    public static final String YOU_TAB = "You tab";
    public static final String INVITATION_SCREEN = "Share Invitation";
    public static final String SHARE_CONTEXT_MENU = "Share context menu";
    public static final String RECORDING_TAB = "Recording tab";
    public static final String LEADERBOARD_SCREEN = "Leaderboard screen";
    public static final String FRIENDS_TAB = "Friends tab";
    public static final String SETTINGS = "Settings";
    public static final String LATENCY_DETECTOR_SCREEN = "Latency Detector screen";
    public static final String RECENT_TAB = "Recent tab";
    public static final String SONGBOOK = "Songbook";
    public static final String NEED_MORE_COINS = "Need More Coins";
    public static final String CHOOSE_YOUR_REWARD = "Choose your reward";
    /**
     * Lower-case "coins", while Screens.COLLECT_COINS is "Collect Coins". The two strings are not
     * equal.
     */
    public static final String COLLECT_COINS = "Collect coins";
    public static final String NEW_VERSION_AVAILABLE = "New version available";
    public static final String PUSH_NOTIFICATION = "Push Notification";
    public static final String ACCOUNT_LOGIN = "Account-login";
    public static final String ACCOUNT_SIGNUP = "Account-signup";
    public static final String ANDROID_MENU = "Android Menu";
    public static final String APP_LIFECYCLE = "App lifecycle";
    public static final String LOADING_VIDEO_SCREEN = "Loading video screen";
    public static final String CONFIG_FILE = "Configuaration file";
    public static final String BANNER = "Banner";
    public static final String BEFORE_SONG = "Before Song";
    public static final String SEARCHBAR = "Searchbar";
    public static final String WELCOME_SCREEN = "Welcome screen";
    public static final String DRAWER = "Drawer";
    public static final String PIANO_PLAYER = "Piano player";
    public static final String MY_SONGS = "My Songs";
    public static final String ACTION_BAR = "Action bar";
    /**
     * The text is "Leaderboard rank alert", the same as Screens.LEADERBOARD_RANK_ALERT, even
     * though the field is named RANK_POPUP.
     */
    public static final String RANK_POPUP = "Leaderboard rank alert";
    public static final String SUBSCRIPTION_IAP_SCREEN = "Subscription IAP Screen";
    public static final String FACEBOOK_OG = "Facebook OG";
    public static final String SERVICE_MESSAGE = "Service message";
    public static final String ANALYTICS_CATEGORY_ACCOUNT = "Account";
    public static final String ANALYTICS_CATEGORY_ACCOUNT_LOGIN = "Account-login";
    public static final String ANALYTICS_CATEGORY_ACCOUNT_SIGNUP = "Account-signup";
    /**
     * Uses " - " with spaces, while the login and signup categories use a bare hyphen.
     */
    public static final String ANALYTICS_CATEGORY_ACCOUNT_FORGOT_PASSWORD = "Account - forgot password";
}
