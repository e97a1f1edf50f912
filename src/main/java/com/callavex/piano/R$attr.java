/*
 * Maps attribute names to int IDs under the shared prefix 0x7f01, for use wherever an Android
 * attribute ID is expected. The fields are static compile-time constants, so reading one needs no
 * instance, they can serve as switch labels, and a referencing class keeps the number that was
 * current when it was compiled. The 174 fields take every low half from 0x0000 to 0x00ad exactly
 * once, so no two names share an ID and the range has no gaps. The fields are listed by name, yet
 * the numbering follows that order only for its first 64 values.
 */
package com.callavex.piano;

public final class R$attr
{
    /**
     * The constructor does nothing; every member is static, so an instance carries no state.
     */
    public R$attr()
    {
    }

    /**
     * Up to 0x003f the IDs follow case-sensitive name order: the nine actionBar names here take
     * 0x0000 to 0x0008 in a row, and actionButtonStyle follows with 0x0009.
     */
    public static final int actionBarDivider = 0x7f010000;
    public static final int actionBarItemBackground = 0x7f010001;
    public static final int actionBarSize = 0x7f010002;
    public static final int actionBarSplitStyle = 0x7f010003;
    public static final int actionBarStyle = 0x7f010004;
    public static final int actionBarTabBarStyle = 0x7f010005;
    public static final int actionBarTabStyle = 0x7f010006;
    public static final int actionBarTabTextStyle = 0x7f010007;
    public static final int actionBarWidgetTheme = 0x7f010008;
    public static final int actionButtonStyle = 0x7f010009;
    /**
     * From here the listed order and the numbering part ways: actionDropDownStyle is 0x0080,
     * actionLayout on the next line is 0x0076, and actionMenuTextAppearance goes back to the first
     * run at 0x000a.
     */
    public static final int actionDropDownStyle = 0x7f010080;
    public static final int actionLayout = 0x7f010076;
    public static final int actionMenuTextAppearance = 0x7f01000a;
    public static final int actionMenuTextColor = 0x7f01000b;
    public static final int actionModeBackground = 0x7f01000c;
    public static final int actionModeCloseButtonStyle = 0x7f01000d;
    public static final int actionModeCloseDrawable = 0x7f01000e;
    public static final int actionModeCopyDrawable = 0x7f01000f;
    public static final int actionModeCutDrawable = 0x7f010010;
    public static final int actionModeFindDrawable = 0x7f010011;
    public static final int actionModePasteDrawable = 0x7f010012;
    public static final int actionModePopupWindowStyle = 0x7f010013;
    public static final int actionModeSelectAllDrawable = 0x7f010014;
    public static final int actionModeShareDrawable = 0x7f010015;
    public static final int actionModeSplitBackground = 0x7f010016;
    public static final int actionModeStyle = 0x7f010017;
    public static final int actionModeWebSearchDrawable = 0x7f010018;
    public static final int actionOverflowButtonStyle = 0x7f010019;
    public static final int actionProviderClass = 0x7f010078;
    public static final int actionViewClass = 0x7f010077;
    public static final int activityChooserViewStyle = 0x7f01001a;
    /**
     * The three ad names take the consecutive IDs 0x005a, 0x005b and 0x005c, so they sit together
     * in both orders.
     */
    public static final int adSize = 0x7f01005a;
    public static final int adSizes = 0x7f01005b;
    public static final int adUnitId = 0x7f01005c;
    public static final int autoScaleTextViewStyle = 0x7f01001b;
    public static final int auxiliary_view_position = 0x7f01009b;
    /**
     * Numbers 0x0040 to 0x0050 go to a run that does not follow name order: navigationMode 0x0040,
     * displayOptions 0x0041, subtitle 0x0042 and so on up to itemPadding 0x0050, with background
     * here at 0x0048 between divider 0x0047 and backgroundStacked 0x0049.
     */
    public static final int background = 0x7f010048;
    public static final int backgroundSplit = 0x7f01004a;
    public static final int backgroundStacked = 0x7f010049;
    public static final int bounded_width = 0x7f01005e;
    public static final int buttonBarButtonStyle = 0x7f01001c;
    public static final int buttonBarStyle = 0x7f01001d;
    public static final int buyButtonAppearance = 0x7f01008f;
    public static final int buyButtonHeight = 0x7f01008c;
    public static final int buyButtonText = 0x7f01008e;
    public static final int buyButtonWidth = 0x7f01008d;
    /**
     * The camera names fill 0x0068 to 0x006c, right after mapType at 0x0067 and before the ui
     * names at 0x006d to 0x0072.
     */
    public static final int cameraBearing = 0x7f010068;
    public static final int cameraTargetLat = 0x7f010069;
    public static final int cameraTargetLng = 0x7f01006a;
    public static final int cameraTilt = 0x7f01006b;
    public static final int cameraZoom = 0x7f01006c;
    public static final int confirm_logout = 0x7f01009d;
    public static final int customNavigationLayout = 0x7f01004b;
    public static final int disableChildrenWhenDisabled = 0x7f01007f;
    public static final int displayOptions = 0x7f010041;
    public static final int divider = 0x7f010047;
    public static final int dividerHorizontal = 0x7f01001e;
    public static final int dividerPadding = 0x7f010066;
    public static final int dividerVertical = 0x7f01001f;
    public static final int done_button_background = 0x7f0100a7;
    public static final int done_button_text = 0x7f0100a5;
    /**
     * Case matters in the listed order: dropDownListViewStyle comes before
     * dropdownListPreferredItemHeight because an upper-case D sorts before a lower-case d, yet
     * their IDs, 0x0020 and 0x0081, are far apart.
     */
    public static final int dropDownListViewStyle = 0x7f010020;
    public static final int dropdownListPreferredItemHeight = 0x7f010081;
    public static final int environment = 0x7f010089;
    public static final int expandActivityOverflowButtonDrawable = 0x7f010059;
    public static final int extra_fields = 0x7f0100a2;
    public static final int fetch_user_info = 0x7f01009e;
    public static final int foreground_color = 0x7f010098;
    public static final int fragmentMode = 0x7f01008b;
    public static final int fragmentStyle = 0x7f01008a;
    public static final int height = 0x7f010021;
    public static final int homeAsUpIndicator = 0x7f010022;
    public static final int homeLayout = 0x7f01004c;
    public static final int horizontal_alignment = 0x7f01009c;
    public static final int icon = 0x7f010045;
    public static final int iconBackground = 0x7f010064;
    public static final int iconDrawable = 0x7f010063;
    public static final int iconViewId = 0x7f010062;
    public static final int iconifiedByDefault = 0x7f01007a;
    public static final int indeterminateProgressStyle = 0x7f01004e;
    public static final int initialActivityCount = 0x7f010058;
    public static final int isLightTheme = 0x7f010023;
    public static final int is_cropped = 0x7f0100ad;
    public static final int itemPadding = 0x7f010050;
    public static final int layout_id = 0x7f010060;
    public static final int listChoiceBackgroundIndicator = 0x7f010085;
    public static final int listPopupWindowStyle = 0x7f010024;
    public static final int listPreferredItemHeight = 0x7f010025;
    public static final int listPreferredItemHeightLarge = 0x7f010026;
    public static final int listPreferredItemHeightSmall = 0x7f010027;
    public static final int listPreferredItemPaddingLeft = 0x7f010028;
    public static final int listPreferredItemPaddingRight = 0x7f010029;
    public static final int login_text = 0x7f01009f;
    public static final int logo = 0x7f010046;
    public static final int logout_text = 0x7f0100a0;
    public static final int mapType = 0x7f010067;
    /**
     * The seven maskedWallet names take 0x0090 to 0x0096, but not in their listed order:
     * TextAppearance is 0x0090, HeaderTextAppearance 0x0091 and Background 0x0092, while
     * LogoImageType comes last at 0x0096.
     */
    public static final int maskedWalletDetailsBackground = 0x7f010092;
    public static final int maskedWalletDetailsButtonBackground = 0x7f010094;
    public static final int maskedWalletDetailsButtonTextAppearance = 0x7f010093;
    public static final int maskedWalletDetailsHeaderTextAppearance = 0x7f010091;
    public static final int maskedWalletDetailsLogoImageType = 0x7f010096;
    public static final int maskedWalletDetailsLogoTextColor = 0x7f010095;
    public static final int maskedWalletDetailsTextAppearance = 0x7f010090;
    public static final int minTextSize = 0x7f01005d;
    public static final int minorTextColor = 0x7f010079;
    /**
     * From 0x0097 to 0x00ad the numbers run in an order of their own: multi_select 0x0097,
     * foreground_color 0x0098, object_id 0x0099, style 0x009a, and so on up to is_cropped at
     * 0x00ad, the highest ID in the file.
     */
    public static final int multi_select = 0x7f010097;
    public static final int navigationMode = 0x7f010040;
    public static final int object_id = 0x7f010099;
    public static final int paddingEnd = 0x7f010087;
    public static final int paddingStart = 0x7f010086;
    public static final int panelMenuListTheme = 0x7f010084;
    public static final int panelMenuListWidth = 0x7f010083;
    public static final int popupMenuStyle = 0x7f010082;
    public static final int popupPromptView = 0x7f01007e;
    public static final int preset_size = 0x7f0100ac;
    public static final int progressBarPadding = 0x7f01004f;
    public static final int progressBarStyle = 0x7f01004d;
    public static final int prompt = 0x7f01007c;
    public static final int queryHint = 0x7f01007b;
    public static final int radius_in_meters = 0x7f0100a8;
    public static final int results_limit = 0x7f0100a9;
    /**
     * searchDropdownBackground through searchViewVoiceIcon take 0x002a to 0x0034 with no gap,
     * while search_text is 0x00aa even though it is listed right after them, since an underscore
     * sorts after an upper-case V.
     */
    public static final int searchDropdownBackground = 0x7f01002a;
    public static final int searchResultListItemHeight = 0x7f01002b;
    public static final int searchViewAutoCompleteTextView = 0x7f01002c;
    public static final int searchViewCloseIcon = 0x7f01002d;
    public static final int searchViewEditQuery = 0x7f01002e;
    public static final int searchViewEditQueryBackground = 0x7f01002f;
    public static final int searchViewGoIcon = 0x7f010030;
    public static final int searchViewSearchIcon = 0x7f010031;
    public static final int searchViewTextField = 0x7f010032;
    public static final int searchViewTextFieldRight = 0x7f010033;
    public static final int searchViewVoiceIcon = 0x7f010034;
    public static final int search_text = 0x7f0100aa;
    public static final int selectableItemBackground = 0x7f010035;
    public static final int showAsAction = 0x7f010075;
    public static final int showDividers = 0x7f010065;
    public static final int show_pictures = 0x7f0100a1;
    public static final int show_search_box = 0x7f0100ab;
    public static final int show_title_bar = 0x7f0100a3;
    public static final int spinnerDropDownItemStyle = 0x7f010036;
    public static final int spinnerMode = 0x7f01007d;
    public static final int spinnerStyle = 0x7f010037;
    public static final int style = 0x7f01009a;
    public static final int subtitle = 0x7f010042;
    public static final int subtitleTextStyle = 0x7f010044;
    /**
     * textAllCaps at 0x005f and textViewId at 0x0061 lie outside the run of textAppearance names
     * at 0x0038 to 0x003d and textColorSearchUrl at 0x003e.
     */
    public static final int textAllCaps = 0x7f01005f;
    public static final int textAppearanceLargePopupMenu = 0x7f010038;
    public static final int textAppearanceListItem = 0x7f010039;
    public static final int textAppearanceListItemSmall = 0x7f01003a;
    public static final int textAppearanceSearchResultSubtitle = 0x7f01003b;
    public static final int textAppearanceSearchResultTitle = 0x7f01003c;
    public static final int textAppearanceSmallPopupMenu = 0x7f01003d;
    public static final int textColorSearchUrl = 0x7f01003e;
    public static final int textViewId = 0x7f010061;
    public static final int theme = 0x7f010088;
    /**
     * title holds 0x003f, the last ID of the run in name order; titleTextStyle after it jumps to
     * 0x0043.
     */
    public static final int title = 0x7f01003f;
    public static final int titleTextStyle = 0x7f010043;
    public static final int title_bar_background = 0x7f0100a6;
    public static final int title_text = 0x7f0100a4;
    public static final int uiCompass = 0x7f01006d;
    public static final int uiRotateGestures = 0x7f01006e;
    public static final int uiScrollGestures = 0x7f01006f;
    public static final int uiTiltGestures = 0x7f010070;
    public static final int uiZoomControls = 0x7f010071;
    public static final int uiZoomGestures = 0x7f010072;
    public static final int useViewLifecycle = 0x7f010073;
    /**
     * The seven window names take 0x0051 to 0x0057 in another order: the three action bar flags
     * come first, then windowFixedWidthMajor 0x0054, windowFixedHeightMinor 0x0055,
     * windowFixedWidthMinor 0x0056 and windowFixedHeightMajor 0x0057.
     */
    public static final int windowActionBar = 0x7f010051;
    public static final int windowActionBarOverlay = 0x7f010052;
    public static final int windowFixedHeightMajor = 0x7f010057;
    public static final int windowFixedHeightMinor = 0x7f010055;
    public static final int windowFixedWidthMajor = 0x7f010054;
    public static final int windowFixedWidthMinor = 0x7f010056;
    public static final int windowSplitActionBar = 0x7f010053;
    /**
     * zOrderOnTop is 0x0074, next after useViewLifecycle at 0x0073 and just before showAsAction at
     * 0x0075.
     */
    public static final int zOrderOnTop = 0x7f010074;
}
