/*
 * Holds the fixed vocabulary of analytics strings as nested tables: event action names, event
 * categories, event labels and screen names, all public static final String literals. Their names
 * line up with the category, action and label parameters of AnalyticsServiceInterface.trackEvent
 * and with the screen name taken by trackScreen, but none of the tables calls a backend itself.
 * Every value is a compile-time constant, so the compiler copies it into each class that reads it,
 * and an edited value reaches only code that is recompiled. Several values recur across tables or
 * differ only in letter case, so pick each one by its exact text.
 */
package com.callavex.piano.wrappers.analytics;

/**
 * Static entry point. The string tables are in Analytics.Action, .Category, .Label and .Screens.
 */
public final class Analytics {
	public static void trackOptionsMenuAnalytics(final int id) {
	}

    /**
     * Action strings for events. Letter case and spacing are part of each value, so "back clicked"
     * and "Back clicked" would be two different strings.
     */
    public static final class Action {
        /**
         * YES and NO carry no screen or feature in their text, so they only mean something next to
         * the category sent with them.
         */
        public static final String YES = "Yes";
        public static final String NO = "No";
        public static final String AD_NOT_LOADED = "Ad not loaded";
        public static final String PERFORMANCE_CLICKED = "Performance clicked";
        /**
         * This value is all lower case, unlike NEXT_CLICKED and OK_CLICKED below. Anything that
         * compares against it must match that case exactly.
         */
        public static final String BACK_CLICKED = "back clicked";
        public static final String CANCEL_CLICKED = "cancel clicked";
        public static final String NEXT_CLICKED = "Next clicked";
        public static final String OK_CLICKED = "Ok clicked";
        public static final String LIKE_CLICKED = "Like clicked";
        public static final String NOTE_CLICKED = "Note clicked";
        public static final String SKIP_CLICKED = "Skip clicked";
        /**
         * RESTART, RESUME and CHANGE_LEVEL end in a capital "Clicked", while most other click
         * actions end in a lower-case "clicked".
         */
        public static final String RESTART_CLICKED = "Restart Clicked";
        public static final String RESUME_CLICKED = "Resume Clicked";
        public static final String CHANGE_LEVEL_CLICKED = "Change level Clicked";
        public static final String DATA_LOADED = "Data loaded";
        public static final String CLOSE_CLICKED = "close clicked";
        public static final String UNLIMITED_ACCESS_CLICKED = "Unlimited access clicked";
        public static final String VIDEO_PACK_CLICKED = "Video pack clicked";
        public static final String VIDEO_PACK_PURCHASED = "Video pack purchased";
        public static final String UPDATE_CLICKED = "Update clicked";
        public static final String DONE_CLICKED = "Done clicked";
        /**
         * This value and the two after it name app lifecycle events; their names match
         * Category.APP_LIFECYCLE, whose value is "App lifecycle".
         */
        public static final String APP_LAUNCHED = "App Launched";
        public static final String APP_ENTER_BACKGROUND = "app enter background";
        public static final String APP_ENTER_FOREGROUND = "app enter foreground";
        public static final String NOTIFICATION_CLICKED = "Notification clicked";
        public static final String FORGOT_PASSWORD_CLICKED = "Forgot password clicked";
        public static final String TERMS_OF_SERVICE = "Terms of Service";
        public static final String PRIVACY_POLICY = "Privacy Policy";
        public static final String DRAWER_CLICKED = "Drawer clicked";
        /**
         * This is a format template with one %s slot, not a finished action. For example,
         * String.format(DRAWER_ITEM_CLICKED, "Settings") gives "Drawer Item - Settings clicked",
         * and sending the template unformatted would leave a literal "%s" in the text.
         */
        public static final String DRAWER_ITEM_CLICKED = "Drawer Item - %s clicked";
        /**
         * The ampersand is a plain character inside a Java string and needs no escaping.
         */
        public static final String SING_AND_RECORD_CLICKED = "Sing & Record clicked";
        public static final String SING_IN_TO_FACEBOOK_CLICKED = "Sing-in to Facebook clicked";
        public static final String CREATE_ACCOUNT = "Create account";
        public static final String SHARE_CLICKED = "Share clicked";
        public static final String SHARE_MENU_ITEM_CLICKED = "Share Menu Item Clicked";
        public static final String CLOSE_APP_CLICKED = "Close app clicked";
        public static final String SEND_FEEDBACK_CLICKED = "Send Feedback clicked";
        public static final String HELP_CLICKED = "Help clicked";
        /**
         * This is the connect half of a pair with DISCONNECT_WITH_GOOGLE_PLUS; the two values
         * differ only in their first word.
         */
        public static final String CONNECT_WITH_GOOGLE_PLUS = "Connect with Google+";
        public static final String DISCONNECT_WITH_GOOGLE_PLUS = "Disconnect with Google+";
        public static final String SYNC_LINK_CLICKED = "Sync link clicked";
        public static final String SONG_PREVIEW_CLICKED = "Song Preview Clicked";
        public static final String SAVE_CLICKED = "Save clicked";
        public static final String PLAY_RECORDING_CLICKED = "Play recording clicked";
        public static final String RECORD_AGAIN_CLICKED = "Record again clicked";
        public static final String RECORDINGS_CLICKED = "Recordings clicked";
        public static final String SHARE_INFO_UPLOADED = "Share Info Uploaded";
        public static final String SING_CLICKED = "Sing clicked";
        public static final String LISTEN_CLICKED = "Listen clicked";
        public static final String POP_UP = "Pop up";
        public static final String PROMPT_USER = "Prompt user";
        /**
         * The tutorial values use hyphens instead of spaces. SKIPPED_TUTORIAL_SONG gives
         * "Skipped-Tutorial" with no "-song" ending, so the three values do not share one suffix.
         */
        public static final String COMPLETED_TUTORIAL_SONG = "Completed-Tutorial-song";
        public static final String EXIT_TUTORIAL_SONG = "Exit-Tutorial-song";
        public static final String FX_CLICKED = "FX Clicked";
        public static final String DIFFICULTY_LEVEL_CLICKED = "Difficulty level clicked";
        public static final String AUTO_COMLETE_CLICKED = "Auto comlete clicked";
        /**
         * These chord values begin with a digit, so a sort by text puts them ahead of the values
         * that begin with a letter.
         */
        public static final String THREE_NOTES_CHORD_CLICKED = "3-Notes-Chord clicked";
        public static final String TWO_NOTES_CHORD_CLICKED = "2-Notes-Chord clicked";
        public static final String CHOOSE_NEW_SONG_CLICKED = "Choose new song Clicked";
        public static final String SKIPPED_TUTORIAL_SONG = "Skipped-Tutorial";
        public static final String FULL_SCREEN_CLICKED = "Full Screen clicked";
        public static final String PLAY_SONG_CLICKED = "Play song clicked";
        public static final String VOLUME_SLIDER_DRAGGED = "Volume slider dragged";
        public static final String SONG_PROGRESS_SLIDER_DRAGGED = "Song progress slider dragged";
        public static final String VOLUMES_BUTTON_CLICKED = "Volumes button clicked";
        /**
         * The VOLUMES_ prefix exists only in these constant names; the values start with "Change".
         */
        public static final String VOLUMES_CHANGE_OVERALL_VOLUME = "Change overall volume";
        public static final String VOLUMES_CHANGE_SINGER_VOLUME = "Change singer volume";
        public static final String CHANGE_BG_MIC_VOLUME = "Change bg mic volume";
        public static final String CHANGE_RECORDING_VOLUME = "Change recording volume";
        public static final String SYNC_SLIDER = "Sync slider";
        public static final String SONG_CLICKED = "Song clicked";
        public static final String TOGGLE_ECHO_SWITCH = "Toggle Echo switch";
        public static final String TOGGLE_POST_ON_FB_SWITCH = "Toggle Post on FB switch";
        public static final String TOGGLE_REVERB_SWITCH = "Toggle Reverb switch";

        /**
         * The store actions from here on mostly come as clicked, purchased and canceled sets for
         * each pack, such as IAP_PACK_CLICKED, IAP_PACK_PURCHASED and IAP_PACK_CANCEL_PURCHASE.
         */
        public static final String RECENT_CLICKED = "Recent clicked";
        public static final String GET_FREE_COINS_CLICKED = "Get Free Coins clicked";
        public static final String INVITE_FRIEND_CLICKED = "Invite Friend clicked";
        public static final String ADD_COINS_CLICKED = "Add coins clicked";
        public static final String SPONSORPAY_CLICKED = "SponsorPay clicked";
        public static final String SPONSORPAY_PURCHASED = "SponsorPay purchased";
        public static final String VIP_PACK_PURCHASED = "VIP pack purchased";
        public static final String VIP_PACK_CANCELED = "VIP pack canceled";
        public static final String IAP_PACK_CLICKED = "IAP pack clicked";
        public static final String IAP_PACK_PURCHASED = "IAP pack purchased";
        public static final String IAP_PACK_CANCEL_PURCHASE = "IAP pack cancel purchase";
        public static final String EXPLORE_OFFERS_PACK_CLICKED = "Explore offers pack clicked";
        public static final String EXPLORE_OFFERS_PACK_PURCHASED = "Explore offers pack purchased";
        public static final String EXPLORE_OFFERS_PACK_CANCELED = "Explore offers pack canceled";
        public static final String LIKE_PACK_CLICKED = "Like pack clicked";
        public static final String LIKE_PACK_PURCHASED = "Like pack purchased";
        public static final String LIKE_PACK_PURCHASE_CANCELED = "Like pack purchase canceled";
        /**
         * The GOOGLEPLUSONE names do not show up in their values, which read "+1 pack clicked",
         * "+1 pack purchased" and "+1 pack canceled"; search by value to find them in collected
         * data.
         */
        public static final String GOOGLEPLUSONE_CLICKED = "+1 pack clicked";
        public static final String GOOGLEPLUSONE_SUCCESS = "+1 pack purchased";
        public static final String GOOGLEPLUSONE_CANCELED = "+1 pack canceled";
        public static final String MENU_BUTTON_CLICKED = "menu button clicked";
        public static final String GDATA_ERROR_VIDEO = "gdata error - video";
        public static final String VIDEO_LIKE_BUTTON_CLICKED = "video like button clicked";
        public static final String VIDEO_SHARE_BUTTON_CLICKED = "video share button clicked";
        public static final String CLICK_BACK_WHILE_LOADING = "click back while loading";
        public static final String RELATED_VIDEO_CLICKED = "Related video clicked";
        /**
         * Unlike most click constants, this value has no "clicked" ending.
         */
        public static final String GOTO_LEADERBOARD_CLICKED = "GoTo Leaderboard";
        /**
         * A bare, generic action. Whatever went wrong has to travel in the category or the label.
         */
        public static final String ERROR = "error";
        public static final String VIDEO_CLICKED = "video clicked";
        public static final String F_SUBMIT_CLICKED = "F Submit clicked";
        public static final String G_SUBMIT_CLICKED = "G+ Submit clicked";
        public static final String STATS = "Stats";
        public static final String SUBSCRIPTION_PURCHASED = "Subscription purchased";
        public static final String SUBSCRIPTION_PURCHASE_CANCELED = "Subscription purchase canceled";
        public static final String SUBSCRIPTION_CLICKED = "Subscription clicked";
        public static final String REPORT_A_PROBLEM_CLICKED = "Report a problem clicked";
        public static final String TAB_CLICKED = "tab clicked";
        public static final String SUBMIT_CLICKED = "submit clicked";
        public static final String SUBMIT_ERROR = "submit error";
        public static final String VIDEO_LOADED_FAILED = "video loaded failed";
        public static final String VIDEO_LOADED_SUCCESS = "video loaded success";
        /**
         * This value is all lower case, while ANALYTICS_ACTION_LOGIN_CLICKED below gives "Login
         * clicked". As Java strings the two are not equal, so they stay two separate actions.
         */
        public static final String LOGIN_CLICKED = "login clicked";
        public static final String LOGIN_ERROR = "login error";
        public static final String ALREADY_LOGGEDIN = "already loggedin";
        public static final String RATE_US_CLICKED = "Rate us clicked";
        public static final String FACEBOOK_SIGNIN_CLICKED = "Connect with facebook clicked";
        public static final String GOOGLE_SIGNIN_CLICKED = "Google+ signin clicked";
        public static final String GOOGLE_SIGNIN_ERROR = "Google+ signin error";
        public static final String GOOGLE_SIGNIN_CANCELED = "Google+ signin canceled";
        /**
         * The five GOOGLE_SIGNIN constants share the prefix "Google+ signin "; the constant for
         * success is named GOOGLE_SIGNIN_SUCCEUSS and gives "Google+ signin success".
         */
        public static final String GOOGLE_SIGNIN_STARTED = "Google+ signin started";
        public static final String GOOGLE_SIGNIN_SUCCEUSS = "Google+ signin success";
        public static final String LOADING_COMPLETE = "Loading Complete";
        public static final String LOADING_FAILED = "Loading Failed";
        public static final String LOADING_STARTED = "Loading started";
        public static final String SONG_SUBTAB_CLICKED = "Songbook sub tab clicked";
        public static final String PLAY_CLICKED = "Play clicked";
        public static final String PAUSE_CLICKED = "Pause clicked";
        public static final String SENT = "Sent";
        /**
         * Download complete, failed and started form one set; LOADING_COMPLETE, LOADING_FAILED and
         * LOADING_STARTED above follow the same pattern.
         */
        public static final String DOWNLOAD_COMPLETE = "Download Complete";
        public static final String DOWNLOAD_FAILED = "Download Failed";
        public static final String DOWNLOAD_STARTED = "Download started";
        /**
         * The ad actions differ in form: "Ad clicked" and "Ad loaded" put the noun first, while
         * "Display Ad" and "Request New Ad" put the verb first.
         */
        public static final String AD_CLICKED = "Ad clicked";
        public static final String AD_LOADED = "Ad loaded";
        public static final String REQUEST_NEW_AD = "Request New Ad";
        public static final String AD_DISMISS_CLICKED = "Ad Dismiss Clicked";
        public static final String AD_DISPLAY = "Display Ad";
        /**
         * Retrieve success, failed and attempted form a set written in lower case.
         */
        public static final String RETRIEVE_SUCCESS = "retrieve success";
        public static final String RETRIEVE_FAILED = "retrieve failed";
        public static final String TRY_TO_RETRIEVE = "try to retrieve";
        public static final String CHANGE_SONGBOOK_LANGUAGE = "change songbook language";
        public static final String CHANGE_UI_LANGUAGE = "change ui language";
        public static final String LOGOUT_CLICKED = "logout clicked";
        public static final String CLICK_LOGIN_FROM_SETTINGS = "click login from settings";
        public static final String CLICK_LOGOUT_FROM_SETTINGS = "click logout from settings";
        /**
         * The success and failed values share the text "Audio Optimization ended - "; aborted,
         * start, skipped and prompted do not have "ended" in them.
         */
        public static final String AUDIO_OPTIMIZATION_SUCCESS = "Audio Optimization ended - success";
        public static final String AUDIO_OPTIMIZATION_FAILED = "Audio Optimization ended - failed";
        public static final String AUDIO_OPTIMIZATION_ABORTED = "Audio Optimization aborted";
        public static final String AUDIO_OPTIMIZATION_START = "Audio Optimization start";
        public static final String AUDIO_OPTIMIZATION_SKIPPED = "Audio Optimization skipped";
        public static final String AUDIO_OPTIMIZATION_PROMPTED = "Audio Optimization prompted";
        /**
         * The ANALYTICS_ACTION_ names are a second naming style. ANALYTICS_ACTION_CANCEL_CLICKED
         * differs from CANCEL_CLICKED only in case, and ANALYTICS_ACTION_SIGNUP_CLICKED has
         * exactly the same value as SIGNUP_CLICKED.
         */
        public static final String ANALYTICS_ACTION_CANCEL_CLICKED = "Cancel clicked";
        public static final String ANALYTICS_ACTION_SEND_PASSWORD_CLICKED = "Send password clicked";
        public static final String ANALYTICS_ACTION_SEND_PASSWORD_ERROR = "Send password error";
        public static final String ANALYTICS_ACTION_LOGIN_CLICKED = "Login clicked";
        public static final String ANALYTICS_ACTION_SIGNUP_CLICKED = "Signup clicked";
        public static final String ANALYTICS_ACTION_FACEBOOK_SIGNIN_CLICKED = "Facebook signin clicked";
        /**
         * The RANK_ values "Show", "Close" and "No Thanks" are generic words; their names tie them
         * to Category.RANK_POPUP.
         */
        public static final String RANK_SHOW = "Show";
        public static final String RANK_CLOSE = "Close";
        public static final String RANK_NO_THANKS_CLICKED = "No Thanks";
        public static final String GET_MORE_COINS_BUTTON_CLICKED = "Get more coins button clicked";
        public static final String BG_MIC_BUTTON_CLICKED = "bg mic button clicked";
        public static final String CONNECT_TO_FACEBOOK_BUTTON_CLICKED = "connect to facebook button clicked";
        public static final String LEADERBOARD_BUTTON_CLICKED = "leaderboard button clicked";
        /**
         * The publish action values all start with "publish action", and the other five add a
         * result word: completed, failed, posted, queued or queued canceled.
         */
        public static final String PUBLISH_ACTION = "publish action";
        public static final String PUBLISH_ACTION_COMPLETED = "publish action completed";
        public static final String PUBLISH_ACTION_FAILED = "publish action failed";
        public static final String PUBLISH_ACTION_POSTED = "publish action posted";
        public static final String PUBLISH_ACTION_QUEUED = "publish action queued";
        public static final String PUBLISH_ACTION_QUEUED_CANCELED = "publish action queued canceled";
        public static final String RUN_AUDIO_OPTIMIZATION = "Run Audio Optimization";
        public static final String RESET_AUDIO_OPTIMIZATION = "Reset Audio Optimization";
        public static final String CHALLENGE_A_FRIEND = "Challenge a Friend";
        public static final String WHY_SHOULD_I_CLICKED = "Why should I connect clicked";
        public static final String CONNECT_WITH_EMAIL_CLICKED = "Connect with email clicked";
        public static final String INVITE_FRIENDS_CLICKED = "invite friends strip clicked";
        public static final String INVITE_FRIENDS_CLOSED_CLICKED = "invite friends strip closed clicked";
        public static final String FRIENDS_CLICKED = "Friends clicked";
        public static final String EMAIL_VERIFICATION_CLICKED = "Verify email clicked";
        public static final String EMAIL_VERIFY_EMAIL_SUCCESS = "Email verified success";
        public static final String EMAIL_VERIFY_EMAIL_FAILED = "Email verified failed";
        public static final String ACCOUNT_CLICKED_CLICKED = "Account clicked clicked";
        public static final String SETTINGS_CLICKED = "Settings clicked";
        public static final String SONGBOOK_CLICKED = "Songbook clicked";
        public static final String INTERNET_IS_BACK = "Internet is back";
        public static final String FETCH_DATA = "fetch data";
        public static final String DID_LOGIN = "did login";
        public static final String DID_NOT_LOGIN = "did not login";
        public static final String DATA_EDITED = "data edited";
        /**
         * The value here equals ANALYTICS_ACTION_SIGNUP_CLICKED. Both are literal constants, so
         * they are one interned String, and an event built with either one cannot be told apart
         * from the other.
         */
        public static final String SIGNUP_CLICKED = "Signup clicked";
        public static final String VIP_PACK_CLICKED = "VIP pack clicked";
        public static final String EXPLORE_AS_GUEST = "Explore as guest clicked";
        public static final String SEARCH_CLICKED = "search clicked";
        /**
         * The search pair tells a tap on search ("search clicked") apart from a search that was
         * run ("search performed").
         */
        public static final String SEARCH_PERFORMED = "search performed";
    }

    /**
     * Category strings for events. Some values equal values in Screens or Label, and some nearly
     * do.
     */
    public static final class Category {
        public static final String RATE_US = "Rate Us";
        public static final String UPGRADE_TO_VIP = "Upgrade to VIP";
        public static final String SONG_END = "Song end";
        public static final String VIDEO_PLAYER = "Video Player";
        public static final String CREATE_ACCOUNT = "Create account";
        public static final String SEARCH_TAB = "Search tab";
        public static final String PLAYER_VOLUMES = "Player volumes";
        public static final String GOOGLE_PLUS = "Google+";
        public static final String GOOGLE_PLUS_ONE = "Google +1 button";
        public static final String TUTORIAL = "Tutorial";
        /**
         * Same text as Screens.UPDATE_YOUTUBE_PLAYER, so a category and a screen name for this
         * feature read the same.
         */
        public static final String UPDATE_YOUTUBE_PLAYER = "Update YouTube Player";
        public static final String EMAIL_VERIFICATION = "Email Verification";
        public static final String INTERNET_DISCONNECTION_POPUP = "Internet Disconnection Popup";
        public static final String CONFIRM_IDENTITY = "Confirm Identity";
        public static final String NAVIGATION_BAR = "Navigation bar";
        public static final String ACCOUNT = "Account";
        public static final String YOU_TAB = "You tab";
        /**
         * The name says INVITATION_SCREEN, but the value is "Share Invitation", the same text as
         * Screens.INVITATION_SCREEN.
         */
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
        public static final String COLLECT_COINS = "Collect coins";
        public static final String NEW_VERSION_AVAILABLE = "New version available";
        public static final String PUSH_NOTIFICATION = "Push Notification";
        public static final String ACCOUNT_LOGIN = "Account-login";
        public static final String ACCOUNT_SIGNUP = "Account-signup";
        public static final String ANDROID_MENU = "Android Menu";
        public static final String APP_LIFECYCLE = "App lifecycle";
        public static final String LOADING_VIDEO_SCREEN = "Loading video screen";
        /**
         * Used exactly as written; the value is spelled "Configuaration file".
         */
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
         * The value equals Screens.LEADERBOARD_RANK_ALERT, not the constant name.
         */
        public static final String RANK_POPUP = "Leaderboard rank alert";
        public static final String SUBSCRIPTION_IAP_SCREEN = "Subscription IAP Screen";
        public static final String FACEBOOK_OG = "Facebook OG";
        public static final String SERVICE_MESSAGE = "Service message";
        /**
         * These first three repeat the values of ACCOUNT, ACCOUNT_LOGIN and ACCOUNT_SIGNUP
         * exactly, so either name gives the same category. Only the forgot-password category is
         * new, and it spells "Account - forgot password" with spaces around the dash, unlike
         * "Account-login".
         */
        public static final String ANALYTICS_CATEGORY_ACCOUNT = "Account";
        public static final String ANALYTICS_CATEGORY_ACCOUNT_LOGIN = "Account-login";
        public static final String ANALYTICS_CATEGORY_ACCOUNT_SIGNUP = "Account-signup";
        public static final String ANALYTICS_CATEGORY_ACCOUNT_FORGOT_PASSWORD = "Account - forgot password";
    }

    /**
     * Label strings that add detail to an event after its category and action.
     */
    public static final class Label {
        /**
         * DOWN, UP, ON and OFF are the only values written fully in capitals, which sets them
         * apart from the mixed-case text elsewhere.
         */
        public static final String DOWN = "DOWN";
        public static final String UP = "UP";
        public static final String ON = "ON";
        public static final String OFF = "OFF";
        /**
         * Same text as the YOU_TAB values in Category and Screens; FRIENDS_TAB below likewise
         * matches its Category and Screens values.
         */
        public static final String YOU_TAB = "You tab";
        public static final String FACEBOOK = "Facebook";
        public static final String FRIENDS_TAB = "Friends tab";
        public static final String PLAY_SONG_NOTIFICATION = "Play song notification";
        public static final String BOOST_COINS_NOTIFICATION = "Boost coins notification";
        public static final String FROM_NAVIGATION = "From navigation";
        public static final String SONGBOOK_TAB = "Songbook tab";
        public static final String FROM_USER_RECORD = "From user record";
        /**
         * A format template with two %s slots filled in order. For example,
         * String.format(FROM_OLD_LANG_TO_NEW_LANG_FORMAT, "en", "es") gives "from: en to: es", and
         * with only one argument String.format throws MissingFormatArgumentException.
         */
        public static final String FROM_OLD_LANG_TO_NEW_LANG_FORMAT = "from: %s to: %s";
        /**
         * A connected and disconnected pair written in lower case.
         */
        public static final String LABEL_HEADSET_CONNECTED = "headset connected";
        public static final String LABEL_HEADSET_DISCONNECTED = "headset disconnected";
        /**
         * RANK is the lower-case word "rank". The two after it say where a rank was reached: from
         * the leaderboard submit button or from song end.
         */
        public static final String RANK = "rank";
        public static final String RANK_FROM_LEADERBOARD_SUBMIT_BUTTON = "From leaderboard submit button";
        public static final String RANK_ALERT_FROM_SONG_END = "From song end";
    }

    /**
     * Screen names. Many match Category values exactly, but COLLECT_COINS ("Collect Coins"),
     * NEED_MORE_COINS ("Need more coins") and VIDEO_PLAYER ("Video player") differ from their
     * Category counterparts in letter case.
     */
    public static final class Screens {
        public static final String INVITATION_SCREEN = "Share Invitation";
        public static final String YOU_TAB = "You tab";
        public static final String SETTINGS = "Settings";
        public static final String FRIENDS_TAB = "Friends tab";
        public static final String RATE_US = "Rate Us";
        public static final String COLLECT_COINS = "Collect Coins";
        public static final String UPDATE_YOUTUBE_PLAYER = "Update YouTube Player";
        /**
         * CONNECT_HEADPHONES and SPLASH_SCREEN are screen names with no Category constant of the
         * same value.
         */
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
        /**
         * LOGIN_SCREEN and ACCOUNT_LOGIN_SCREEN are two different values ("Login Screen" and
         * "Account Login Screen"), so they count as separate screens.
         */
        public static final String LOGIN_SCREEN = "Login Screen";
        public static final String ACCOUNT_LOGIN_SCREEN = "Account Login Screen";
        public static final String FORGET_PASSWORD_SCREEN = "Forget Password screen";
    }
}
