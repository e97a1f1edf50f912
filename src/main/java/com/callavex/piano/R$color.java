/*
 * Gives each color resource name an int ID under the prefix 0x7f0b, as static compile-time
 * constants that a caller reads without an instance and that referencing code keeps as fixed
 * numbers. The 89 fields use every low half from 0x0000 to 0x0058 once, without gaps or repeats.
 * Most follow the listed name order from 0x0000 through 0x0052, but six names scattered through
 * the list hold the top six numbers, 0x0053 to 0x0058, so numeric and listed order differ at those
 * lines.
 */
package com.callavex.piano;

public final class R$color
{
    /**
     * The constructor is empty; nothing here depends on an instance.
     */
    public R$color()
    {
    }

    /**
     * abc_search_url_text_holo is one of the six late IDs, at 0x0053, while its three neighbours
     * normal, pressed and selected take 0x0000 to 0x0002.
     */
    public static final int abc_search_url_text_holo = 0x7f0b0053;
    public static final int abc_search_url_text_normal = 0x7f0b0000;
    public static final int abc_search_url_text_pressed = 0x7f0b0001;
    public static final int abc_search_url_text_selected = 0x7f0b0002;
    /**
     * Numbering in name order resumes here at 0x0003 and runs on through the file, skipping only
     * the six late names.
     */
    public static final int account_screen_background = 0x7f0b0003;
    public static final int action_bar_background = 0x7f0b0004;
    public static final int action_bar_title_text = 0x7f0b0005;
    public static final int after_song_points_color = 0x7f0b0006;
    public static final int after_song_progress = 0x7f0b0007;
    public static final int banner_download_button = 0x7f0b0008;
    public static final int blue = 0x7f0b0009;
    public static final int coins_popup_text = 0x7f0b000a;
    public static final int coins_quantity_text = 0x7f0b000b;
    /**
     * The eleven com_facebook names take 0x000c to 0x0016 in a row, ending just before
     * common_action_bar_splitter at 0x0017.
     */
    public static final int com_facebook_blue = 0x7f0b000c;
    public static final int com_facebook_likeboxcountview_border_color = 0x7f0b000d;
    public static final int com_facebook_likeboxcountview_text_color = 0x7f0b000e;
    public static final int com_facebook_likebutton_text_color = 0x7f0b000f;
    public static final int com_facebook_likeview_text_color = 0x7f0b0010;
    public static final int com_facebook_loginview_text_color = 0x7f0b0011;
    public static final int com_facebook_picker_search_bar_background = 0x7f0b0012;
    public static final int com_facebook_picker_search_bar_text = 0x7f0b0013;
    public static final int com_facebook_usersettingsfragment_connected_shadow_color = 0x7f0b0014;
    public static final int com_facebook_usersettingsfragment_connected_text_color = 0x7f0b0015;
    public static final int com_facebook_usersettingsfragment_not_connected_text_color = 0x7f0b0016;
    public static final int common_action_bar_splitter = 0x7f0b0017;
    /**
     * The dark and light signin text names take 0x0018 to 0x001b and 0x001d to 0x0020, on either
     * side of common_signin_btn_default_background at 0x001c.
     */
    public static final int common_signin_btn_dark_text_default = 0x7f0b0018;
    public static final int common_signin_btn_dark_text_disabled = 0x7f0b0019;
    public static final int common_signin_btn_dark_text_focused = 0x7f0b001a;
    public static final int common_signin_btn_dark_text_pressed = 0x7f0b001b;
    public static final int common_signin_btn_default_background = 0x7f0b001c;
    public static final int common_signin_btn_light_text_default = 0x7f0b001d;
    public static final int common_signin_btn_light_text_disabled = 0x7f0b001e;
    public static final int common_signin_btn_light_text_focused = 0x7f0b001f;
    public static final int common_signin_btn_light_text_pressed = 0x7f0b0020;
    /**
     * common_signin_btn_text_dark and common_signin_btn_text_light are the late IDs 0x0054 and
     * 0x0055; they share a prefix with the entries above but not their number range.
     */
    public static final int common_signin_btn_text_dark = 0x7f0b0054;
    public static final int common_signin_btn_text_light = 0x7f0b0055;
    public static final int empty_data_description_text = 0x7f0b0021;
    public static final int empty_data_subdescription_text = 0x7f0b0022;
    public static final int grey = 0x7f0b0023;
    public static final int link = 0x7f0b0024;
    public static final int link_normal = 0x7f0b0025;
    public static final int link_pressed = 0x7f0b0026;
    public static final int notification_divider_background = 0x7f0b0027;
    public static final int pager_tab_strip_background = 0x7f0b0028;
    public static final int popup_background = 0x7f0b0029;
    /**
     * popup_cancel_button_text is the late ID 0x0056, far from popup_cancel_button_text_normal at
     * 0x002a and popup_cancel_button_text_pressed at 0x002b, which are listed right after it; the
     * name-ordered count goes straight from popup_background at 0x0029 to 0x002a.
     */
    public static final int popup_cancel_button_text = 0x7f0b0056;
    public static final int popup_cancel_button_text_normal = 0x7f0b002a;
    public static final int popup_cancel_button_text_pressed = 0x7f0b002b;
    public static final int popup_confirm_details_text = 0x7f0b002c;
    public static final int popup_error_message_text = 0x7f0b002d;
    public static final int popup_form_edit_text = 0x7f0b002e;
    public static final int popup_form_text = 0x7f0b002f;
    public static final int popup_message_text = 0x7f0b0030;
    public static final int popup_reset_password_button_text = 0x7f0b0031;
    /**
     * popup_text at 0x0032 and popup_title_text at 0x0033 close the popup block that began with
     * popup_background at 0x0029.
     */
    public static final int popup_text = 0x7f0b0032;
    public static final int popup_title_text = 0x7f0b0033;
    public static final int purchase_screen_explore_offers_color = 0x7f0b0034;
    public static final int purchase_screen_labels_color = 0x7f0b0035;
    public static final int search_autocomplete_item_background = 0x7f0b0036;
    public static final int search_autocomplete_item_text = 0x7f0b0037;
    public static final int search_text = 0x7f0b0038;
    public static final int share_list_bg = 0x7f0b0039;
    public static final int share_list_divider = 0x7f0b003a;
    public static final int share_list_item_text_color = 0x7f0b003b;
    public static final int share_text_color = 0x7f0b003c;
    public static final int song_list_background = 0x7f0b003d;
    public static final int splash_text = 0x7f0b003e;
    public static final int tab_text_normal = 0x7f0b003f;
    public static final int tab_text_selected = 0x7f0b0040;
    public static final int translucent_background = 0x7f0b0041;
    public static final int transparent = 0x7f0b0042;
    public static final int video_grid_background = 0x7f0b0043;
    public static final int video_grid_item_text = 0x7f0b0044;
    public static final int view_count_text_color = 0x7f0b0045;
    /**
     * The thirteen wallet names from here through wallet_link_text_light take 0x0046 to 0x0052,
     * which ends the run in name order.
     */
    public static final int wallet_bright_foreground_disabled_holo_light = 0x7f0b0046;
    public static final int wallet_bright_foreground_holo_dark = 0x7f0b0047;
    public static final int wallet_bright_foreground_holo_light = 0x7f0b0048;
    public static final int wallet_dim_foreground_disabled_holo_dark = 0x7f0b0049;
    public static final int wallet_dim_foreground_holo_dark = 0x7f0b004a;
    public static final int wallet_dim_foreground_inverse_disabled_holo_dark = 0x7f0b004b;
    public static final int wallet_dim_foreground_inverse_holo_dark = 0x7f0b004c;
    public static final int wallet_highlighted_text_holo_dark = 0x7f0b004d;
    public static final int wallet_highlighted_text_holo_light = 0x7f0b004e;
    public static final int wallet_hint_foreground_holo_dark = 0x7f0b004f;
    public static final int wallet_hint_foreground_holo_light = 0x7f0b0050;
    public static final int wallet_holo_blue_light = 0x7f0b0051;
    public static final int wallet_link_text_light = 0x7f0b0052;
    /**
     * wallet_primary_text_holo_light at 0x0057 and wallet_secondary_text_holo_dark at 0x0058 are
     * the last two late IDs, so the file ends on its highest number even though the run before
     * them stopped at 0x0052.
     */
    public static final int wallet_primary_text_holo_light = 0x7f0b0057;
    public static final int wallet_secondary_text_holo_dark = 0x7f0b0058;
}
