/*
 * Maps each layout resource name to a fixed int id that code passes to calls such as
 * setContentView or LayoutInflater.inflate to load the matching XML layout. The class holds only
 * static constants and no mutable state, so it needs no setup and no order of calls. Code reads
 * the ids directly, for example R$layout.activity_main.
 */
package com.callavex.piano;

public final class R$layout
{

    /**
     * Ids run upward by exactly one in alphabetical order of name, starting at 0x7f030000. The
     * last of the 128 constants, widget_share_list_item, is therefore 0x7f030000 + 127 =
     * 0x7f03007f. Each value must stay unique and must match the id the packaged resource table
     * gives that layout. A hand-edited value makes the lookup return another layout, or throw
     * Resources.NotFoundException.
     */
    public static final int abc_action_bar_decor = 0x7f030000;
    public static final int abc_action_bar_decor_include = 0x7f030001;
    public static final int abc_action_bar_decor_overlay = 0x7f030002;
    public static final int abc_action_bar_home = 0x7f030003;
    public static final int abc_action_bar_tab = 0x7f030004;
    public static final int abc_action_bar_tabbar = 0x7f030005;
    public static final int abc_action_bar_title_item = 0x7f030006;
    public static final int abc_action_bar_view_list_nav_layout = 0x7f030007;
    public static final int abc_action_menu_item_layout = 0x7f030008;
    public static final int abc_action_menu_layout = 0x7f030009;
    public static final int abc_action_mode_bar = 0x7f03000a;
    public static final int abc_action_mode_close_item = 0x7f03000b;
    public static final int abc_activity_chooser_view = 0x7f03000c;
    public static final int abc_activity_chooser_view_include = 0x7f03000d;
    public static final int abc_activity_chooser_view_list_item = 0x7f03000e;
    public static final int abc_expanded_menu_layout = 0x7f03000f;
    public static final int abc_list_menu_item_checkbox = 0x7f030010;
    public static final int abc_list_menu_item_icon = 0x7f030011;
    public static final int abc_list_menu_item_layout = 0x7f030012;
    public static final int abc_list_menu_item_radio = 0x7f030013;
    public static final int abc_popup_menu_item_layout = 0x7f030014;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
    public static final int abc_search_view = 0x7f030016;
    public static final int abc_simple_decor = 0x7f030017;
    /**
     * The two action_bar_ entries follow the abc_ block with no gap: abc_simple_decor is
     * 0x7f030017, so action_bar_beforesong is 0x7f030018.
     */
    public static final int action_bar_beforesong = 0x7f030018;
    public static final int action_bar_main_tabs = 0x7f030019;
    /**
     * The activity_ names cover the full-screen and popup layouts, from
     * activity_bad_connection_popup at 0x7f03001a up to activity_why_should_connect at 0x7f03002a,
     * which is seventeen ids.
     */
    public static final int activity_bad_connection_popup = 0x7f03001a;
    public static final int activity_confirm_account_popup = 0x7f03001b;
    public static final int activity_email_sent_popup = 0x7f03001c;
    public static final int activity_forgot_password_popup = 0x7f03001d;
    public static final int activity_game = 0x7f03001e;
    public static final int activity_help_page_container = 0x7f03001f;
    public static final int activity_login_popup = 0x7f030020;
    public static final int activity_main = 0x7f030021;
    public static final int activity_need_more_coins = 0x7f030022;
    public static final int activity_preferences = 0x7f030023;
    public static final int activity_rank_alert_popup = 0x7f030024;
    public static final int activity_rank_popup = 0x7f030025;
    public static final int activity_rate_us = 0x7f030026;
    public static final int activity_signup_popup = 0x7f030027;
    public static final int activity_splash = 0x7f030028;
    public static final int activity_welcome = 0x7f030029;
    public static final int activity_why_should_connect = 0x7f03002a;
    public static final int advantage_account_list_item = 0x7f03002b;
    public static final int approved_coins_popup = 0x7f03002c;
    /**
     * The com_facebook_ entries form their own sorted block inside the same sequence, from
     * 0x7f03002d to 0x7f03003b. Adding or removing a layout anywhere earlier in the order would
     * shift every id after it.
     */
    public static final int com_facebook_friendpickerfragment = 0x7f03002d;
    public static final int com_facebook_login_activity_layout = 0x7f03002e;
    public static final int com_facebook_picker_activity_circle_row = 0x7f03002f;
    public static final int com_facebook_picker_checkbox = 0x7f030030;
    public static final int com_facebook_picker_image = 0x7f030031;
    public static final int com_facebook_picker_list_row = 0x7f030032;
    public static final int com_facebook_picker_list_section_header = 0x7f030033;
    public static final int com_facebook_picker_search_box = 0x7f030034;
    public static final int com_facebook_picker_title_bar = 0x7f030035;
    public static final int com_facebook_picker_title_bar_stub = 0x7f030036;
    public static final int com_facebook_placepickerfragment = 0x7f030037;
    public static final int com_facebook_placepickerfragment_list_row = 0x7f030038;
    public static final int com_facebook_search_bar_layout = 0x7f030039;
    public static final int com_facebook_tooltip_bubble = 0x7f03003a;
    public static final int com_facebook_usersettingsfragment = 0x7f03003b;
    /**
     * Because these fields are static final compile-time constants, Java copies their values into
     * each class that uses them. A changed value here only reaches callers once those callers are
     * built again.
     */
    public static final int dialog_exit = 0x7f03003c;
    public static final int dialog_pause_player = 0x7f03003d;
    public static final int dialog_vip_approved = 0x7f03003e;
    public static final int drawer_item = 0x7f03003f;
    public static final int drawer_item_header = 0x7f030040;
    public static final int drawer_item_title = 0x7f030041;
    public static final int drawer_item_vip = 0x7f030042;
    /**
     * The fragment_ block holds twenty-one consecutive ids, from fragment_account_login at
     * 0x7f030043 to fragment_webview at 0x7f030057. Code that inflates fragment views refers to
     * these by name rather than by number.
     */
    public static final int fragment_account_login = 0x7f030043;
    public static final int fragment_account_update = 0x7f030044;
    public static final int fragment_after_song = 0x7f030045;
    public static final int fragment_become_vip = 0x7f030046;
    public static final int fragment_before_song = 0x7f030047;
    public static final int fragment_container = 0x7f030048;
    public static final int fragment_gameview = 0x7f030049;
    public static final int fragment_get_new_song = 0x7f03004a;
    public static final int fragment_help = 0x7f03004b;
    public static final int fragment_loading = 0x7f03004c;
    public static final int fragment_main = 0x7f03004d;
    public static final int fragment_my_songs = 0x7f03004e;
    public static final int fragment_navigation_drawer = 0x7f03004f;
    public static final int fragment_pager = 0x7f030050;
    public static final int fragment_pause = 0x7f030051;
    public static final int fragment_player = 0x7f030052;
    public static final int fragment_preview = 0x7f030053;
    public static final int fragment_purchase = 0x7f030054;
    public static final int fragment_songbook_songbook_list = 0x7f030055;
    public static final int fragment_tutorial = 0x7f030056;
    public static final int fragment_webview = 0x7f030057;
    public static final int game_view_overlay = 0x7f030058;
    public static final int grant_coins_notification = 0x7f030059;
    public static final int help_center_list_item = 0x7f03005a;
    public static final int language_list_item = 0x7f03005b;
    /**
     * layout_321 keeps its alphabetical slot between language_list_item and leaderboard_fragment,
     * since digits sort before letters, which gives it 0x7f03005c.
     */
    public static final int layout_321 = 0x7f03005c;
    public static final int leaderboard_fragment = 0x7f03005d;
    public static final int leaderboard_list_item = 0x7f03005e;
    public static final int list_my_songs_item = 0x7f03005f;
    public static final int list_songbook_item = 0x7f030060;
    public static final int loader_layout = 0x7f030061;
    public static final int loader_layout_dark = 0x7f030062;
    public static final int new_version_list_item = 0x7f030063;
    public static final int new_version_popup = 0x7f030064;
    public static final int play_song_notification = 0x7f030065;
    public static final int preference_group_layout = 0x7f030066;
    public static final int purchase_buttons = 0x7f030067;
    public static final int rate_us_dialog = 0x7f030068;
    public static final int reward_song_popup = 0x7f030069;
    public static final int search_autocomplete_list_item = 0x7f03006a;
    public static final int search_fragment = 0x7f03006b;
    /**
     * service_mesage_popup is spelled as shown. Code must use that exact identifier, or the
     * reference will not resolve.
     */
    public static final int service_mesage_popup = 0x7f03006c;
    public static final int share_list = 0x7f03006d;
    public static final int share_menu_item_layout = 0x7f03006e;
    public static final int simple_preference = 0x7f03006f;
    public static final int song_item_button = 0x7f030070;
    public static final int song_list = 0x7f030071;
    public static final int song_list_item_description = 0x7f030072;
    public static final int support_simple_spinner_dropdown_item = 0x7f030073;
    public static final int switch_preference_layout = 0x7f030074;
    public static final int test_text = 0x7f030075;
    public static final int vip = 0x7f030076;
    public static final int vip_cancel_popup = 0x7f030077;
    public static final int vip_list_item = 0x7f030078;
    /**
     * The widget_ entries close the range. Any new name sorting after widget_share_list_item would
     * take 0x7f030080.
     */
    public static final int widget_ad_unit = 0x7f030079;
    public static final int widget_coins_view = 0x7f03007a;
    public static final int widget_custom_toast = 0x7f03007b;
    public static final int widget_empty_my_songs_view = 0x7f03007c;
    public static final int widget_play_overlay = 0x7f03007d;
    public static final int widget_preview_overlay = 0x7f03007e;
    public static final int widget_share_list_item = 0x7f03007f;

    /**
     * The class is only a holder of constants. Every field is static, so callers read ids without
     * creating an instance, and nothing shown calls this constructor.
     */
    public R$layout()
    {
    }
}
