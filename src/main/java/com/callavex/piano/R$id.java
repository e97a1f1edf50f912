/*
 * Holds integer identifiers as public static final int constants, one per name, in a final class
 * with no methods. Every value lies in the 0x7f0d0000 block, from 0x7f0d0000 up to 0x7f0d0163, so
 * the constants share their top sixteen bits and differ only in the low half. The fields are
 * sorted by name, and their order says nothing about their numbers. Because each field is a
 * constant variable, code that reads one has the number compiled into it, so a changed value here
 * reaches callers only when they are rebuilt.
 */
package com.callavex.piano;

/**
 * The class is final and has only static fields, so it is used only through those fields and is
 * never subclassed.
 */
public final class R$id {
    /**
     * 0x7f0d00d7 is 2131558615 in decimal: 0x7f0d0000 is 2131558400 and 0xd7 adds 215. The leading
     * byte 0x7f is below 0x80, so the sign bit is clear and every value in this class is a
     * positive int.
     */
    public static final int TextView01 = 0x7f0d00d7;
    public static final int TextView02 = 0x7f0d00d8;
    public static final int action_bar = 0x7f0d003b;
    /**
     * This is the smallest value in the class, with a low half of zero, but the whole int is
     * 2131558400 and not zero.
     */
    public static final int action_bar_activity_content = 0x7f0d0000;
    public static final int action_bar_container = 0x7f0d003a;
    public static final int action_bar_overlay_layout = 0x7f0d003e;
    public static final int action_bar_root = 0x7f0d0039;
    /**
     * Names that share a prefix do not get neighbouring numbers. action_bar_song_title is
     * 0x7f0d005b, while action_bar_title two lines below is 0x7f0d0041, so no id can be worked out
     * from another by adding an offset.
     */
    public static final int action_bar_song_title = 0x7f0d005b;
    public static final int action_bar_subtitle = 0x7f0d0042;
    public static final int action_bar_title = 0x7f0d0041;
    public static final int action_button = 0x7f0d00ca;
    public static final int action_context_bar = 0x7f0d003c;
    public static final int action_menu_divider = 0x7f0d0001;
    public static final int action_menu_presenter = 0x7f0d0002;
    public static final int action_mode_close_button = 0x7f0d0043;
    /**
     * actionbar_space has no underscore after "action", so it is a separate constant (0x7f0d00bc)
     * from the action_bar_ group around it, and it does not sort among them.
     */
    public static final int actionbar_space = 0x7f0d00bc;
    public static final int actions = 0x7f0d012b;
    public static final int actions_divider = 0x7f0d012d;
    public static final int actions_title = 0x7f0d0129;
    public static final int activity_chooser_view_content = 0x7f0d0044;
    public static final int adUnit = 0x7f0d014a;
    public static final int advantage_list = 0x7f0d008a;
    public static final int advantage_text = 0x7f0d008b;
    public static final int aftersong_root_relative = 0x7f0d00bb;
    public static final int all_access_btn = 0x7f0d0149;
    public static final int alpha_overlay = 0x7f0d0158;
    public static final int always = 0x7f0d0018;
    public static final int animation_3_2_1 = 0x7f0d010a;
    public static final int app_icon = 0x7f0d0159;
    public static final int app_icon_image = 0x7f0d0103;
    public static final int app_title = 0x7f0d015a;
    /**
     * autoFitTextView2 (0x7f0d00c2) is smaller than autoFitTextView1 (0x7f0d00c5), so the digit in
     * a name does not follow the order of the values.
     */
    public static final int autoFitTextView1 = 0x7f0d00c5;
    public static final int autoFitTextView2 = 0x7f0d00c2;
    public static final int background_image = 0x7f0d0128;
    public static final int bad_connection_content = 0x7f0d005d;
    public static final int bad_connection_message = 0x7f0d005e;
    public static final int bad_connection_title = 0x7f0d005c;
    public static final int beginning = 0x7f0d0011;
    public static final int benefits_of_vip = 0x7f0d00ce;
    public static final int bonus_coins = 0x7f0d015b;
    public static final int book_now = 0x7f0d0028;
    public static final int bottom = 0x7f0d0031;
    public static final int box_count = 0x7f0d002e;
    /**
     * These are compile-time constants, so they can be used as case labels in a switch. Two labels
     * in the same switch whose constants share a value would not compile.
     */
    public static final int btn_no = 0x7f0d00aa;
    public static final int btn_yes = 0x7f0d00a9;
    public static final int btn_yokee_coins = 0x7f0d0067;
    public static final int button = 0x7f0d002f;
    public static final int button_share = 0x7f0d0114;
    public static final int button_submit = 0x7f0d0113;
    public static final int buttons = 0x7f0d0111;
    public static final int buttons_panel = 0x7f0d00e6;
    public static final int buyButton = 0x7f0d0024;
    public static final int buy_now = 0x7f0d0029;
    public static final int buy_with_google = 0x7f0d002a;
    public static final int center = 0x7f0d0034;
    /**
     * challenge_friend (0x7f0d00cb) and rank_popup_challenge_friend (0x7f0d0080) are two separate
     * numbers. An element tagged with one is not matched by a comparison against the other.
     */
    public static final int challenge_friend = 0x7f0d00cb;
    public static final int checkbox = 0x7f0d004c;
    public static final int choose_difficulty_text_view = 0x7f0d00ec;
    public static final int circle_progress_layout = 0x7f0d0109;
    public static final int classic = 0x7f0d002b;
    public static final int clear_email_button = 0x7f0d00b5;
    public static final int clear_password_button = 0x7f0d00b6;
    public static final int clear_stage_name_button = 0x7f0d00b4;
    public static final int clickable_areas_mask = 0x7f0d00d2;
    public static final int close_button = 0x7f0d006f;
    public static final int coin = 0x7f0d008d;
    public static final int coin_image = 0x7f0d0105;
    public static final int coin_img = 0x7f0d0143;
    public static final int coins_balance = 0x7f0d0150;
    public static final int coins_balance_view = 0x7f0d0003;
    public static final int coins_for_verification = 0x7f0d0069;
    public static final int collapseActionView = 0x7f0d0019;
    /**
     * The com_facebook_ entries from here down to com_facebook_usersettingsfragment_profile_name
     * take values from 0x7f0d008f to 0x7f0d00a8. That range also holds picker_subtitle at
     * 0x7f0d009e, which lacks the prefix, so prefix and value range do not line up.
     */
    public static final int com_facebook_body_frame = 0x7f0d00a1;
    public static final int com_facebook_button_xout = 0x7f0d00a3;
    public static final int com_facebook_login_activity_progress_bar = 0x7f0d0091;
    public static final int com_facebook_picker_activity_circle = 0x7f0d0090;
    public static final int com_facebook_picker_checkbox = 0x7f0d0093;
    public static final int com_facebook_picker_checkbox_stub = 0x7f0d0097;
    public static final int com_facebook_picker_divider = 0x7f0d009b;
    public static final int com_facebook_picker_done_button = 0x7f0d009a;
    public static final int com_facebook_picker_image = 0x7f0d0094;
    public static final int com_facebook_picker_list_section_header = 0x7f0d0098;
    public static final int com_facebook_picker_list_view = 0x7f0d008f;
    public static final int com_facebook_picker_profile_pic_stub = 0x7f0d0095;
    public static final int com_facebook_picker_row_activity_circle = 0x7f0d0092;
    public static final int com_facebook_picker_search_text = 0x7f0d00a0;
    public static final int com_facebook_picker_title = 0x7f0d0096;
    public static final int com_facebook_picker_title_bar = 0x7f0d009d;
    public static final int com_facebook_picker_title_bar_stub = 0x7f0d009c;
    public static final int com_facebook_picker_top_bar = 0x7f0d0099;
    public static final int com_facebook_search_bar_view = 0x7f0d009f;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 0x7f0d00a5;
    public static final int com_facebook_tooltip_bubble_view_text_body = 0x7f0d00a4;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 0x7f0d00a2;
    public static final int com_facebook_usersettingsfragment_login_button = 0x7f0d00a8;
    public static final int com_facebook_usersettingsfragment_logo_image = 0x7f0d00a6;
    public static final int com_facebook_usersettingsfragment_profile_name = 0x7f0d00a7;
    public static final int connect_buttons = 0x7f0d007c;
    public static final int container = 0x7f0d0071;
    public static final int content = 0x7f0d00cd;
    public static final int count_img = 0x7f0d011b;
    public static final int create_account = 0x7f0d0089;
    public static final int cup = 0x7f0d0115;
    public static final int cup_score = 0x7f0d0112;
    public static final int default_activity_button = 0x7f0d0047;
    public static final int description = 0x7f0d006a;
    public static final int dialog = 0x7f0d001d;
    public static final int difficulty_circles = 0x7f0d00d1;
    public static final int difficulty_labels = 0x7f0d00d5;
    public static final int disableHome = 0x7f0d000b;
    /**
     * done_btn (0x7f0d00e9) and done_button (0x7f0d00ad) look alike but are separate constants.
     * Code must use whichever one its element was given.
     */
    public static final int done_btn = 0x7f0d00e9;
    public static final int done_button = 0x7f0d00ad;
    public static final int drawer_layout = 0x7f0d0074;
    public static final int dropdown = 0x7f0d001e;
    public static final int dynamic_image_loader = 0x7f0d0122;
    public static final int dynamic_image_loader_light = 0x7f0d011f;
    public static final int earned_coins = 0x7f0d00cc;
    public static final int edit_query = 0x7f0d004f;
    public static final int email = 0x7f0d0064;
    public static final int email_container = 0x7f0d006e;
    public static final int email_us_layout = 0x7f0d00dd;
    public static final int email_us_link = 0x7f0d00de;
    public static final int empty_data = 0x7f0d0153;
    public static final int end = 0x7f0d0012;
    public static final int end_text_view = 0x7f0d00f8;
    public static final int error = 0x7f0d006c;
    public static final int exchange_btn = 0x7f0d00dc;
    public static final int expand_activities_button = 0x7f0d0045;
    public static final int expanded_menu = 0x7f0d004b;
    public static final int fb_connect_button = 0x7f0d007e;
    public static final int feature_text = 0x7f0d0123;
    public static final int features_list = 0x7f0d00cf;
    public static final int first_shine_image = 0x7f0d00ff;
    public static final int footer = 0x7f0d010d;
    public static final int forgot_password_link = 0x7f0d00b3;
    public static final int fragment_container = 0x7f0d0077;
    public static final int fragment_purchase = 0x7f0d00f0;
    public static final int game_view = 0x7f0d00f3;
    public static final int get_coins_button = 0x7f0d0107;
    public static final int get_new_song_description_first = 0x7f0d00db;
    public static final int gplus_connect_button = 0x7f0d007d;
    public static final int grant_coins_animation = 0x7f0d0151;
    public static final int grant_coins_message = 0x7f0d0106;
    public static final int grant_coins_title = 0x7f0d0104;
    public static final int grayscale = 0x7f0d002c;
    /**
     * By value the hands run one, two, three (0x7f0d00f9, 0x7f0d00fa, 0x7f0d00fb). Declaration
     * order is one, three, two only because the list is sorted by name.
     */
    public static final int hand_one_finger = 0x7f0d00f9;
    public static final int hand_three_fingers = 0x7f0d00fb;
    public static final int hand_two_fingers = 0x7f0d00fa;
    public static final int headphones_img = 0x7f0d00da;
    public static final int headphones_layout = 0x7f0d00d9;
    public static final int high_score = 0x7f0d00d3;
    public static final int hit_rate_bad_question = 0x7f0d00c3;
    public static final int hit_rate_container = 0x7f0d00bf;
    public static final int hit_rate_progress_bar = 0x7f0d00c1;
    public static final int holo_dark = 0x7f0d001f;
    public static final int holo_light = 0x7f0d0020;
    public static final int home = 0x7f0d0004;
    public static final int homeAsUp = 0x7f0d000c;
    public static final int hybrid = 0x7f0d0015;
    public static final int ic_rating_count = 0x7f0d0118;
    public static final int icon = 0x7f0d0049;
    public static final int icon_optional = 0x7f0d008e;
    public static final int ifRoom = 0x7f0d001a;
    public static final int image = 0x7f0d0046;
    public static final int images = 0x7f0d00d0;
    public static final int inline = 0x7f0d0032;
    public static final int large = 0x7f0d0037;
    public static final int leaderboard_button = 0x7f0d007b;
    public static final int leaderboards = 0x7f0d00bd;
    public static final int left = 0x7f0d0035;
    public static final int letter_image = 0x7f0d0068;
    public static final int levels_panel = 0x7f0d00eb;
    public static final int linear_progress = 0x7f0d00df;
    public static final int lines_animation = 0x7f0d00f4;
    public static final int listMode = 0x7f0d0008;
    public static final int list_item = 0x7f0d0048;
    public static final int list_view = 0x7f0d010c;
    /**
     * The six loader entries fill the consecutive values 0x7f0d011d to 0x7f0d0122. Here each light
     * or dark variant happens to lie 3 away from its plain name, but nothing in the class requires
     * that, so code should name each constant rather than add 3.
     */
    public static final int loader_layout = 0x7f0d011d;
    public static final int loader_layout_dark = 0x7f0d0120;
    public static final int loading_text = 0x7f0d00e0;
    public static final int login_link = 0x7f0d00b2;
    public static final int logo = 0x7f0d0088;
    public static final int logout_from_account_link = 0x7f0d00ba;
    public static final int mail_connect_button = 0x7f0d00b1;
    public static final int main_layout = 0x7f0d008c;
    public static final int match_parent = 0x7f0d0026;
    public static final int media_container = 0x7f0d0155;
    public static final int menu_coins = 0x7f0d015e;
    public static final int menu_search = 0x7f0d0160;
    public static final int message = 0x7f0d006d;
    public static final int middle = 0x7f0d0013;
    public static final int monochrome = 0x7f0d002d;
    public static final int name = 0x7f0d0108;
    public static final int nativeAdBody = 0x7f0d014e;
    public static final int nativeAdIcon = 0x7f0d014b;
    public static final int nativeAdTitle = 0x7f0d014c;
    public static final int nativeMobileAdCallToAction = 0x7f0d014d;
    public static final int nativeTabletAdCallToAction = 0x7f0d014f;
    public static final int navigation_drawer = 0x7f0d0075;
    public static final int never = 0x7f0d001b;
    public static final int new_version_content = 0x7f0d0125;
    public static final int new_version_title = 0x7f0d0124;
    public static final int no_search_description_layout = 0x7f0d013d;
    public static final int no_search_img = 0x7f0d013c;
    public static final int no_search_layout = 0x7f0d013b;
    public static final int no_search_sub_img_text = 0x7f0d013f;
    public static final int no_search_text = 0x7f0d013e;
    public static final int no_songs = 0x7f0d00e3;
    public static final int no_thanks = 0x7f0d0148;
    public static final int no_thanks_btn = 0x7f0d0086;
    public static final int none = 0x7f0d0014;
    public static final int nope_button = 0x7f0d0065;
    public static final int normal = 0x7f0d0009;
    public static final int offer_1 = 0x7f0d00f2;
    public static final int offer_title = 0x7f0d00f1;
    public static final int ok_button = 0x7f0d006b;
    public static final int password = 0x7f0d0073;
    public static final int pause_arrow_left_btn = 0x7f0d00ed;
    public static final int pause_arrow_right_btn = 0x7f0d00ef;
    public static final int pause_container = 0x7f0d0072;
    public static final int pause_view = 0x7f0d0154;
    public static final int picker_subtitle = 0x7f0d009e;
    public static final int pin_animated = 0x7f0d015c;
    public static final int play_btn = 0x7f0d00ea;
    public static final int popup = 0x7f0d0060;
    public static final int position = 0x7f0d010e;
    public static final int price_1 = 0x7f0d0131;
    public static final int price_2 = 0x7f0d0134;
    public static final int price_3 = 0x7f0d0137;
    public static final int production = 0x7f0d0021;
    public static final int progress = 0x7f0d00e1;
    public static final int progress_circular = 0x7f0d0005;
    public static final int progress_horizontal = 0x7f0d0006;
    public static final int progress_number = 0x7f0d010b;
    /**
     * The numbered purchase buttons step by 3 (0x7f0d012f, 0x7f0d0132, 0x7f0d0135) because title_1
     * and price_1 take 0x130 and 0x131 between them. Adding 1 to purchase_button_1 therefore gives
     * title_1, not purchase_button_2.
     */
    public static final int purchase_button_1 = 0x7f0d012f;
    public static final int purchase_button_2 = 0x7f0d0132;
    public static final int purchase_button_3 = 0x7f0d0135;
    public static final int radio = 0x7f0d004e;
    public static final int rank_number = 0x7f0d0079;
    public static final int rank_popup_challenge_friend = 0x7f0d0080;
    public static final int rank_popup_description = 0x7f0d007a;
    public static final int rank_popup_no_thanks_button = 0x7f0d007f;
    public static final int rank_popup_title = 0x7f0d0078;
    public static final int rate_us_btn = 0x7f0d0085;
    public static final int rate_us_message = 0x7f0d0081;
    public static final int report_problem = 0x7f0d0087;
    public static final int restart_btn = 0x7f0d00e8;
    /**
     * restart_button (0x7f0d00ac) and restart_btn (0x7f0d00e8) are separate constants. So are
     * resume_button and btn_yes, which sit next to each other by value at 0x7f0d00ab and
     * 0x7f0d00a9.
     */
    public static final int restart_button = 0x7f0d00ac;
    public static final int restart_layout = 0x7f0d00e7;
    public static final int result_panel = 0x7f0d00c9;
    public static final int resume_button = 0x7f0d00ab;
    public static final int retry_btn = 0x7f0d005f;
    public static final int right = 0x7f0d0036;
    public static final int sandbox = 0x7f0d0022;
    public static final int satellite = 0x7f0d0016;
    /**
     * Three score names carry three different values: score is 0x7f0d0116, score_view is
     * 0x7f0d0117 and scoreView is 0x7f0d0156. Java names are case-sensitive and an underscore
     * changes the name, so none of these can stand in for another.
     */
    public static final int score = 0x7f0d0116;
    public static final int scoreView = 0x7f0d0156;
    public static final int score_view = 0x7f0d0117;
    public static final int scoring_panel = 0x7f0d00be;
    public static final int search_badge = 0x7f0d0051;
    public static final int search_bar = 0x7f0d0050;
    public static final int search_button = 0x7f0d0052;
    public static final int search_close_btn = 0x7f0d0057;
    public static final int search_edit_frame = 0x7f0d0053;
    public static final int search_go_btn = 0x7f0d0059;
    public static final int search_img = 0x7f0d0139;
    public static final int search_mag_icon = 0x7f0d0054;
    public static final int search_plate = 0x7f0d0055;
    public static final int search_src_text = 0x7f0d0056;
    public static final int search_view = 0x7f0d0007;
    public static final int search_voice_btn = 0x7f0d005a;
    public static final int second_shine_image = 0x7f0d0100;
    public static final int section_label = 0x7f0d00e2;
    public static final int seekbar = 0x7f0d0147;
    public static final int selectionDetails = 0x7f0d0025;
    public static final int send_button = 0x7f0d0070;
    public static final int share = 0x7f0d015f;
    public static final int share_button = 0x7f0d012e;
    public static final int share_list = 0x7f0d0140;
    public static final int share_menu_item_view = 0x7f0d0141;
    public static final int shortcut = 0x7f0d004d;
    public static final int showCustom = 0x7f0d000d;
    public static final int showHome = 0x7f0d000e;
    public static final int showTitle = 0x7f0d000f;
    public static final int sing_button = 0x7f0d012c;
    /**
     * skip_btn (0x7f0d0127) and skip_button (0x7f0d00f5) are separate constants, as are
     * skip_tutor, skip_vip and skip_paying below.
     */
    public static final int skip_btn = 0x7f0d0127;
    public static final int skip_button = 0x7f0d00f5;
    /**
     * This is the largest value in the class, 0x7f0d0163, which is 2131558755 in decimal:
     * 2131558400 plus 0x163, which is 355.
     */
    public static final int skip_paying = 0x7f0d0163;
    /**
     * skip_tutor, skip_vip and skip_paying hold 0x7f0d0161, 0x7f0d0162 and 0x7f0d0163. They are
     * consecutive by value, but the name sort puts skip_paying first.
     */
    public static final int skip_tutor = 0x7f0d0161;
    public static final int skip_vip = 0x7f0d0162;
    public static final int sliding_tabs = 0x7f0d00e4;
    public static final int small = 0x7f0d0038;
    public static final int song_icon = 0x7f0d0144;
    public static final int song_preview_container = 0x7f0d0076;
    public static final int song_title = 0x7f0d00d4;
    public static final int songbook_list_item_artist = 0x7f0d0145;
    public static final int songbook_list_item_button = 0x7f0d0142;
    public static final int songbook_list_item_rating_count = 0x7f0d0119;
    public static final int songbook_list_item_song_title = 0x7f0d0146;
    public static final int songbook_list_item_view_count = 0x7f0d011c;
    public static final int songbook_list_item_view_vip = 0x7f0d011a;
    public static final int split_action_bar = 0x7f0d003d;
    public static final int stage_name = 0x7f0d0063;
    public static final int standard = 0x7f0d0030;
    public static final int stars = 0x7f0d0138;
    public static final int static_image_loader = 0x7f0d0121;
    public static final int static_image_loader_light = 0x7f0d011e;
    /**
     * By value the steps run one, two, three (0x7f0d00fc, 0x7f0d00fd, 0x7f0d00fe). Sorting by name
     * is what lists them one, three, two.
     */
    public static final int step_one_text = 0x7f0d00fc;
    public static final int step_three_text = 0x7f0d00fe;
    public static final int step_two_text = 0x7f0d00fd;
    public static final int strict_sandbox = 0x7f0d0023;
    public static final int sub_title = 0x7f0d0061;
    public static final int submit_area = 0x7f0d0058;
    public static final int tabMode = 0x7f0d000a;
    public static final int terrain = 0x7f0d0017;
    public static final int text = 0x7f0d013a;
    /**
     * textView1 (0x7f0d0083) and textView2 (0x7f0d0084) are adjacent, but textView3 jumps to
     * 0x7f0d00d6, just below TextView01 at 0x7f0d00d7. The two spellings differ in case and digits
     * and are separate constants.
     */
    public static final int textView1 = 0x7f0d0083;
    public static final int textView2 = 0x7f0d0084;
    public static final int textView3 = 0x7f0d00d6;
    public static final int text_achieved_score = 0x7f0d00c8;
    public static final int text_performance_result = 0x7f0d00c7;
    public static final int text_switcher = 0x7f0d00ee;
    public static final int third_shine_image = 0x7f0d0101;
    public static final int thumbnail = 0x7f0d0062;
    public static final int timing_bad_question = 0x7f0d00c6;
    public static final int timing_container = 0x7f0d00c0;
    public static final int timing_progress_bar = 0x7f0d00c4;
    public static final int title = 0x7f0d004a;
    /**
     * title_1, title_2 and title_3 (0x7f0d0130, 0x7f0d0133, 0x7f0d0136) share the same stride of 3
     * as the purchase buttons and prices. The plain title at 0x7f0d004a lies outside that run.
     */
    public static final int title_1 = 0x7f0d0130;
    public static final int title_2 = 0x7f0d0133;
    public static final int title_3 = 0x7f0d0136;
    public static final int title_divider = 0x7f0d012a;
    public static final int toast_layout_root = 0x7f0d0152;
    public static final int top = 0x7f0d0033;
    public static final int top_action_bar = 0x7f0d003f;
    public static final int up = 0x7f0d0040;
    public static final int update_btn = 0x7f0d0126;
    public static final int update_button = 0x7f0d00b7;
    public static final int useLogo = 0x7f0d0010;
    public static final int user = 0x7f0d010f;
    public static final int user_image = 0x7f0d00ae;
    public static final int user_name = 0x7f0d0110;
    public static final int verify_your_email_layout = 0x7f0d00b8;
    public static final int verify_your_email_link = 0x7f0d00b9;
    public static final int video_view = 0x7f0d0157;
    public static final int viewpager = 0x7f0d00e5;
    public static final int vip = 0x7f0d015d;
    public static final int vip_badge = 0x7f0d00af;
    public static final int we_love_you_img = 0x7f0d0082;
    public static final int web_view = 0x7f0d0102;
    public static final int welcome_text_description = 0x7f0d00f7;
    public static final int welcome_text_view = 0x7f0d00f6;
    public static final int why_connect_link = 0x7f0d00b0;
    public static final int withText = 0x7f0d001c;
    public static final int wrap_content = 0x7f0d0027;
    /**
     * yep_button is the last field by name but not the largest value. At 0x7f0d0066 it is just one
     * above nope_button (0x7f0d0065).
     */
    public static final int yep_button = 0x7f0d0066;
}
