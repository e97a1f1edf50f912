/*
 * Maps named string resources to int ids, so code can ask the Android Resources object for text by
 * number instead of by name. The class holds only public static final int fields and a no-argument
 * constructor, with no methods and no instance state, so nothing here runs apart from class
 * loading. The 332 values are pairwise distinct and together fill the unbroken run 2131230720
 * through 2131231051, with each number used exactly once. Callers pass a field to calls such as
 * Context.getString or Resources.getString, and the text lives outside this class in the packaged
 * resource table, which these numbers must match; an id with no matching entry makes
 * Resources.getString throw Resources.NotFoundException.
 */
package com.callavex.piano;

/**
 * The class is final, so no subclass can add or shadow ids. Its fields are static and are read
 * through the class name, as in R$string.app_name, without creating an instance.
 */
public final class R$string {
    /**
     * Each field is a static final int with a constant initializer, so javac copies the number
     * into every class that reads it. Changing a value here without recompiling those readers
     * leaves them holding the old number. The same property lets these ids serve as case labels in
     * a switch over a resource id. In this first group the values rise by one per line, from
     * 2131230721 here to 2131230733 at abc_shareactionprovider_share_with_application.
     */
    public static final int abc_action_bar_home_description = 2131230721;
    public static final int abc_action_bar_up_description = 2131230722;
    public static final int abc_action_menu_overflow_description = 2131230723;
    public static final int abc_action_mode_done = 2131230724;
    public static final int abc_activity_chooser_view_see_all = 2131230725;
    public static final int abc_activitychooserview_choose_application = 2131230726;
    public static final int abc_searchview_description_clear = 2131230727;
    public static final int abc_searchview_description_query = 2131230728;
    public static final int abc_searchview_description_search = 2131230729;
    public static final int abc_searchview_description_submit = 2131230730;
    public static final int abc_searchview_description_voice = 2131230731;
    public static final int abc_shareactionprovider_share_with = 2131230732;
    public static final int abc_shareactionprovider_share_with_application = 2131230733;
    /**
     * The numbering carries on without a gap from one name prefix to the next: this field is
     * 2131230734, one more than the last abc_ field just above.
     */
    public static final int account_error_incorrect_email_format = 2131230734;
    public static final int account_title = 2131230735;
    public static final int action_bar_title_tab_songbook = 2131230736;
    public static final int action_search = 2131230737;
    public static final int action_settings = 2131230738;
    public static final int action_vip = 2131230739;
    /**
     * The after_song_ fields take the consecutive block 2131230740 through 2131230761, which is 22
     * ids for 22 lines. Up to this point, sorting by name also sorts by value, but further down
     * that stops holding.
     */
    public static final int after_song_achieved_score = 2131230740;
    public static final int after_song_bad_hit_rate_message = 2131230741;
    public static final int after_song_bad_timing_message = 2131230742;
    public static final int after_song_button_bad = 2131230743;
    public static final int after_song_button_bad_first_run = 2131230744;
    public static final int after_song_button_good = 2131230745;
    public static final int after_song_button_good_first_run = 2131230746;
    public static final int after_song_button_good_professional = 2131230747;
    public static final int after_song_button_satisfactory = 2131230748;
    public static final int after_song_button_satisfactory_first_run = 2131230749;
    public static final int after_song_challenge_friend = 2131230750;
    public static final int after_song_progress_hit_rate = 2131230751;
    public static final int after_song_progress_timing = 2131230752;
    public static final int after_song_received_bonus = 2131230753;
    public static final int after_song_received_coins = 2131230754;
    public static final int after_song_score_result_text_bad = 2131230755;
    public static final int after_song_score_result_text_bad_first_start = 2131230756;
    public static final int after_song_score_result_text_good = 2131230757;
    public static final int after_song_score_result_text_good_first_start = 2131230758;
    public static final int after_song_score_result_text_good_professional = 2131230759;
    public static final int after_song_score_result_text_satisfactory = 2131230760;
    public static final int after_song_score_result_text_satisfactory_first_start = 2131230761;
    /**
     * Unprefixed names such as all_access_pass at 2131230762 and anonymous at 2131230763 share the
     * same number space as the prefixed groups. A prefix therefore does not reserve a separate
     * range of values.
     */
    public static final int all_access_pass = 2131230762;
    public static final int anonymous = 2131230763;
    public static final int app_link = 2131230764;
    /**
     * app_name is 2131230765, the last value before the auth_client_ block breaks the sequence.
     * bad_connection, a few lines below, resumes at 2131230766.
     */
    public static final int app_name = 2131230765;
    /**
     * From here, alphabetical order and numeric order part ways. The six auth_client_ fields take
     * 2131231046 through 2131231051, the highest values in the class, above you at 2131231045,
     * which is listed last. Code must not infer an id from its position in this list or compute
     * one by adding an offset to a neighbouring field's value.
     */
    public static final int auth_client_needs_enabling_title = 2131231046;
    public static final int auth_client_needs_installation_title = 2131231047;
    public static final int auth_client_needs_update_title = 2131231048;
    public static final int auth_client_play_services_err_notification_msg = 2131231049;
    public static final int auth_client_requested_by_msg = 2131231050;
    public static final int auth_client_using_bad_version_title = 2131231051;
    /**
     * The bad_connection fields run from 2131230766 to 2131230775. Each variant has its own id, so
     * picking a message means picking a field, and no two variants share a number.
     */
    public static final int bad_connection = 2131230766;
    public static final int bad_connection_message = 2131230767;
    public static final int bad_connection_msg = 2131230768;
    public static final int bad_connection_msg_create_account = 2131230769;
    public static final int bad_connection_msg_earn_coins_click = 2131230770;
    public static final int bad_connection_msg_first_load = 2131230771;
    public static final int bad_connection_msg_iap_click = 2131230772;
    public static final int bad_connection_msg_month_pause = 2131230773;
    public static final int bad_connection_msg_no_song = 2131230774;
    public static final int bad_connection_msg_vip_expired = 2131230775;
    public static final int button_update_account = 2131230776;
    public static final int challenge_friend_dialog_description = 2131230777;
    public static final int challenge_friend_link = 2131230778;
    public static final int choose_another_song = 2131230779;
    public static final int choose_email_app_dialog_title = 2131230780;
    public static final int choose_your_connect = 2131230781;
    /**
     * This field holds the smallest value in the class, 2131230720, one below
     * abc_action_bar_home_description at 2131230721. Sorted by value, it comes first, even though
     * its name places it here.
     */
    public static final int com_crashlytics_android_build_id = 2131230720;
    /**
     * The com_facebook_ fields take the consecutive run 2131230782 through 2131230810, which is 29
     * ids. They pick up exactly where choose_your_connect at 2131230781 left off, skipping over
     * the out-of-order field just above.
     */
    public static final int com_facebook_choose_friends = 2131230782;
    public static final int com_facebook_dialogloginactivity_ok_button = 2131230783;
    public static final int com_facebook_image_download_unknown_error = 2131230784;
    public static final int com_facebook_internet_permission_error_message = 2131230785;
    public static final int com_facebook_internet_permission_error_title = 2131230786;
    public static final int com_facebook_like_button_liked = 2131230787;
    public static final int com_facebook_like_button_not_liked = 2131230788;
    public static final int com_facebook_loading = 2131230789;
    public static final int com_facebook_loginview_cancel_action = 2131230790;
    public static final int com_facebook_loginview_log_in_button = 2131230791;
    public static final int com_facebook_loginview_log_out_action = 2131230792;
    public static final int com_facebook_loginview_log_out_button = 2131230793;
    public static final int com_facebook_loginview_logged_in_as = 2131230794;
    public static final int com_facebook_loginview_logged_in_using_facebook = 2131230795;
    public static final int com_facebook_logo_content_description = 2131230796;
    public static final int com_facebook_nearby = 2131230797;
    public static final int com_facebook_picker_done_button_text = 2131230798;
    public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131230799;
    public static final int com_facebook_placepicker_subtitle_format = 2131230800;
    public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131230801;
    public static final int com_facebook_requesterror_password_changed = 2131230802;
    public static final int com_facebook_requesterror_permissions = 2131230803;
    public static final int com_facebook_requesterror_reconnect = 2131230804;
    public static final int com_facebook_requesterror_relogin = 2131230805;
    public static final int com_facebook_requesterror_web_login = 2131230806;
    public static final int com_facebook_tooltip_default = 2131230807;
    public static final int com_facebook_usersettingsfragment_log_in_button = 2131230808;
    public static final int com_facebook_usersettingsfragment_logged_in = 2131230809;
    public static final int com_facebook_usersettingsfragment_not_logged_in = 2131230810;
    /**
     * The common_google_play_services_ fields run from 2131230811 to 2131230833, 23 ids in name
     * order. The _phone and _tablet variants below are separate ids, and choosing between them is
     * left to the code that reads them.
     */
    public static final int common_google_play_services_enable_button = 2131230811;
    public static final int common_google_play_services_enable_text = 2131230812;
    public static final int common_google_play_services_enable_title = 2131230813;
    public static final int common_google_play_services_error_notification_requested_by_msg = 2131230814;
    public static final int common_google_play_services_install_button = 2131230815;
    public static final int common_google_play_services_install_text_phone = 2131230816;
    public static final int common_google_play_services_install_text_tablet = 2131230817;
    public static final int common_google_play_services_install_title = 2131230818;
    public static final int common_google_play_services_invalid_account_text = 2131230819;
    public static final int common_google_play_services_invalid_account_title = 2131230820;
    public static final int common_google_play_services_needs_enabling_title = 2131230821;
    public static final int common_google_play_services_network_error_text = 2131230822;
    public static final int common_google_play_services_network_error_title = 2131230823;
    public static final int common_google_play_services_notification_needs_installation_title = 2131230824;
    public static final int common_google_play_services_notification_needs_update_title = 2131230825;
    public static final int common_google_play_services_notification_ticker = 2131230826;
    public static final int common_google_play_services_unknown_issue = 2131230827;
    public static final int common_google_play_services_unsupported_date_text = 2131230828;
    public static final int common_google_play_services_unsupported_text = 2131230829;
    public static final int common_google_play_services_unsupported_title = 2131230830;
    public static final int common_google_play_services_update_button = 2131230831;
    public static final int common_google_play_services_update_text = 2131230832;
    public static final int common_google_play_services_update_title = 2131230833;
    public static final int common_signin_button_text = 2131230834;
    public static final int common_signin_button_text_long = 2131230835;
    public static final int create_an_account = 2131230836;
    /**
     * deep_link here, and app_link above, hold resource ids, not the link text. The text has to be
     * fetched with a Resources lookup before it can be used as a link.
     */
    public static final int deep_link = 2131230837;
    public static final int def_share_dialog_title = 2131230838;
    public static final int dialog_confirm_report_problem_button_ok = 2131230839;
    public static final int dialog_confirm_report_problem_title = 2131230840;
    public static final int dialog_exit_button_no = 2131230841;
    public static final int dialog_exit_button_yes = 2131230842;
    public static final int dialog_exit_text = 2131230843;
    public static final int dialog_exit_title = 2131230844;
    public static final int dialog_inner_error_message = 2131230845;
    public static final int dialog_inner_error_title = 2131230846;
    public static final int dialog_try_again_cancel_button = 2131230847;
    public static final int dialog_try_again_message = 2131230848;
    public static final int dialog_try_again_ok_button = 2131230849;
    public static final int dialog_try_again_title = 2131230850;
    /**
     * difficulty_easy is 2131230851, while the level_ fields are 2131230885 to 2131230887 and the
     * pause_menu_level_ fields are 2131230903 to 2131230905. Fields with similar names still have
     * distinct ids, so swapping one for another changes which resource entry is read.
     */
    public static final int difficulty_easy = 2131230851;
    public static final int dowloading_song = 2131230852;
    public static final int drawer_item_account = 2131230853;
    public static final int drawer_item_help = 2131230854;
    public static final int drawer_item_invite_friend = 2131230855;
    public static final int drawer_item_my_songs = 2131230856;
    public static final int drawer_item_settings = 2131230857;
    public static final int drawer_item_songbook = 2131230858;
    public static final int drawer_item_upgrade_vip = 2131230859;
    public static final int email_sent_btn_text = 2131230860;
    public static final int email_sent_description = 2131230861;
    public static final int email_sent_title = 2131230862;
    public static final int email_us_title = 2131230863;
    /**
     * facebook_app_id is itself only the resource id 2131230864. The string it names has to be
     * read with getString before it can be handed to anything that expects text.
     */
    public static final int facebook_app_id = 2131230864;
    public static final int facebook_button = 2131230865;
    public static final int facebook_login_error_message = 2131230866;
    public static final int facebook_login_error_title = 2131230867;
    public static final int failed_to_upload_pic = 2131230868;
    public static final int forget_email_note = 2131230869;
    public static final int get_new_song_button_title = 2131230870;
    public static final int get_new_song_description = 2131230871;
    public static final int get_new_song_title = 2131230872;
    public static final int grant_coins_dilog_title = 2131230873;
    public static final int headphones_recommended = 2131230874;
    public static final int high_score = 2131230875;
    public static final int inapp_error_description = 2131230876;
    public static final int inapp_error_title = 2131230877;
    public static final int info = 2131230878;
    public static final int language = 2131230879;
    /**
     * Fields ending in _key, like this one, or in pref_key, like new_songs_pref_key at 2131230895,
     * are ids of strings. The key text must be fetched with getString before it is compared with a
     * preference key, since comparing the int with a string never matches.
     */
    public static final int language_preference_key = 2131230880;
    public static final int leaderboard = 2131230881;
    public static final int leaderboard_submit = 2131230882;
    public static final int leaderboard_title = 2131230883;
    public static final int leaderboard_user_rank = 2131230884;
    public static final int level_advanced = 2131230885;
    public static final int level_beginner = 2131230886;
    public static final int level_intermediate = 2131230887;
    public static final int link_logout_from_account = 2131230888;
    public static final int link_verify_email = 2131230889;
    public static final int link_verify_email_failed_description = 2131230890;
    public static final int login_button = 2131230891;
    public static final int my_song_empty_data_description = 2131230892;
    public static final int my_song_empty_data_subdescription = 2131230893;
    public static final int new_songs = 2131230894;
    public static final int new_songs_pref_key = 2131230895;
    public static final int new_version_available = 2131230896;
    public static final int notification_coins_button_title = 2131230897;
    public static final int notification_coins_message = 2131230898;
    public static final int notification_coins_title = 2131230899;
    public static final int notifications = 2131230900;
    public static final int password_hint = 2131230901;
    /**
     * The pause_menu_ fields occupy 2131230902 through 2131230908, seven ids in a row, and the
     * playlist_song_ fields follow at 2131230910 through 2131230913.
     */
    public static final int pause_menu_choose_difficulty = 2131230902;
    public static final int pause_menu_level_advanced = 2131230903;
    public static final int pause_menu_level_beginner = 2131230904;
    public static final int pause_menu_level_intermediate = 2131230905;
    public static final int pause_menu_restart = 2131230906;
    public static final int pause_menu_resume = 2131230907;
    public static final int pause_menu_songbook = 2131230908;
    public static final int play_now = 2131230909;
    public static final int playlist_song_discount = 2131230910;
    public static final int playlist_song_free = 2131230911;
    public static final int playlist_song_new = 2131230912;
    public static final int playlist_song_play = 2131230913;
    public static final int policy_info_preference_key = 2131230914;
    /**
     * The popup_ fields form the longest run with one prefix, 2131230915 through 2131230958, which
     * is 44 consecutive ids in name order.
     */
    public static final int popup_account_button_ok = 2131230915;
    public static final int popup_account_title = 2131230916;
    public static final int popup_approved_coins_description = 2131230917;
    public static final int popup_approved_coins_title = 2131230918;
    public static final int popup_approved_coins_title_email_verified = 2131230919;
    public static final int popup_button_cancel = 2131230920;
    public static final int popup_button_confirm_account_cancel = 2131230921;
    public static final int popup_button_confirm_account_yes = 2131230922;
    public static final int popup_button_login = 2131230923;
    public static final int popup_button_resend = 2131230924;
    public static final int popup_button_reset_password = 2131230925;
    public static final int popup_button_send = 2131230926;
    public static final int popup_button_submit = 2131230927;
    public static final int popup_confirm_account_sub_title = 2131230928;
    public static final int popup_confirm_account_title = 2131230929;
    public static final int popup_error_email_doesent_exist = 2131230930;
    public static final int popup_error_email_is_already_in_use = 2131230931;
    public static final int popup_error_empty_email = 2131230932;
    public static final int popup_error_empty_field = 2131230933;
    public static final int popup_error_incorrect_credentials = 2131230934;
    public static final int popup_error_incorrect_email_format = 2131230935;
    public static final int popup_error_short_email = 2131230936;
    public static final int popup_form_email = 2131230937;
    public static final int popup_form_password = 2131230938;
    public static final int popup_form_stage_name = 2131230939;
    public static final int popup_login_error_message = 2131230940;
    public static final int popup_login_title = 2131230941;
    public static final int popup_logout_description = 2131230942;
    public static final int popup_logout_logout_button = 2131230943;
    public static final int popup_logout_logout_cancel_button = 2131230944;
    public static final int popup_logout_title = 2131230945;
    /**
     * A name ending in _format adds no formatting by itself. Any arguments are supplied at lookup
     * time, for example through getString(int, Object...), and this field only selects which entry
     * is formatted.
     */
    public static final int popup_need_more_coins_begin_description_format = 2131230946;
    public static final int popup_need_more_coins_get_free_button = 2131230947;
    public static final int popup_need_more_coins_subscription_button = 2131230948;
    public static final int popup_need_more_coins_title = 2131230949;
    public static final int popup_parse_inner_error = 2131230950;
    public static final int popup_reset_password_default_message = 2131230951;
    public static final int popup_reset_password_error_message = 2131230952;
    public static final int popup_reset_password_successful_message = 2131230953;
    public static final int popup_reset_password_title = 2131230954;
    public static final int popup_service_message_button_close = 2131230955;
    public static final int popup_signup_error_message = 2131230956;
    public static final int popup_signup_title = 2131230957;
    public static final int popup_update_account_error_message = 2131230958;
    public static final int privacy_policy = 2131230959;
    /**
     * privacy_policy_url at 2131230960 and terms_url at 2131231017 identify string entries. Each
     * int must be resolved to text before it can be opened or parsed as an address.
     */
    public static final int privacy_policy_url = 2131230960;
    public static final int purchase_screen_description = 2131230961;
    public static final int purchase_screen_earn_free_coins_label = 2131230962;
    public static final int purchase_screen_explore_offers = 2131230963;
    public static final int purchase_screen_title = 2131230964;
    public static final int qualifier = 2131230965;
    public static final int rank_popup_challange_friend = 2131230966;
    public static final int rank_popup_description = 2131230967;
    public static final int rank_popup_note = 2131230968;
    public static final int rank_popup_title = 2131230969;
    /**
     * The rate_us fields run from 2131230970 through 2131230978, nine ids. rate_us_button and
     * rate_us_title are separate entries, even though their names share the prefix.
     */
    public static final int rate_us = 2131230970;
    public static final int rate_us_button = 2131230971;
    public static final int rate_us_description = 2131230972;
    public static final int rate_us_every_vote = 2131230973;
    public static final int rate_us_message = 2131230974;
    public static final int rate_us_no_thanks = 2131230975;
    public static final int rate_us_report = 2131230976;
    public static final int rate_us_title = 2131230977;
    public static final int rate_us_we_love = 2131230978;
    /**
     * report_email_subject at 2131230979 and report_email_user_message at 2131230980 sit next to
     * each other in value. Code that reads both still needs two separate lookups, one per id.
     */
    public static final int report_email_subject = 2131230979;
    public static final int report_email_user_message = 2131230980;
    public static final int report_problem = 2131230981;
    public static final int restart = 2131230982;
    public static final int resume = 2131230983;
    public static final int retry = 2131230984;
    public static final int reward_song_popup_title = 2131230985;
    public static final int search_empty_data_description = 2131230986;
    public static final int search_empty_data_subdescription = 2131230987;
    public static final int search_video_query_hint = 2131230988;
    /**
     * send_to_friends_chooser_title is 2131230989, and the share_ fields that follow continue from
     * 2131230990 to 2131231004 without a gap.
     */
    public static final int send_to_friends_chooser_title = 2131230989;
    public static final int share = 2131230990;
    public static final int share_connected_message = 2131230991;
    public static final int share_connected_title = 2131230992;
    public static final int share_facebook_message = 2131230993;
    public static final int share_image_text = 2131230994;
    public static final int share_message = 2131230995;
    public static final int share_rank_image_text = 2131230996;
    public static final int share_title = 2131230997;
    public static final int share_via = 2131230998;
    public static final int share_via_mail = 2131230999;
    public static final int share_via_sms = 2131231000;
    public static final int share_with_facebook = 2131231001;
    public static final int share_with_gplus = 2131231002;
    public static final int share_with_twitter = 2131231003;
    public static final int share_with_whatsapp = 2131231004;
    /**
     * sign_in_with_google is 2131231005 and sign_up_with_mail is 2131231006. Their values are
     * adjacent only because their names sort next to each other in this run, not because of any
     * link between them declared here.
     */
    public static final int sign_in_with_google = 2131231005;
    public static final int sign_up_with_mail = 2131231006;
    public static final int sing_free_url = 2131231007;
    public static final int sing_info_preference = 2131231008;
    public static final int sing_info_preference_key = 2131231009;
    public static final int skip = 2131231010;
    /**
     * sponsorpay_message at 2131231011 and the sponsors_video_popup_ fields at 2131231012 through
     * 2131231014 are distinct ids despite their shared leading letters.
     */
    public static final int sponsorpay_message = 2131231011;
    public static final int sponsors_video_popup_button_text = 2131231012;
    public static final int sponsors_video_popup_description = 2131231013;
    public static final int sponsors_video_popup_title = 2131231014;
    public static final int terms_info_preference_key = 2131231015;
    public static final int terms_of_service = 2131231016;
    public static final int terms_url = 2131231017;
    /**
     * The tutorial fields take 2131231018 through 2131231027, ten ids in name order. This is why
     * tutorial_step_three_text, at 2131231022, has a lower value than tutorial_step_two_text, at
     * 2131231023.
     */
    public static final int tutorial = 2131231018;
    public static final int tutorial_artist = 2131231019;
    public static final int tutorial_skip = 2131231020;
    public static final int tutorial_step_one_text = 2131231021;
    public static final int tutorial_step_three_text = 2131231022;
    public static final int tutorial_step_two_text = 2131231023;
    public static final int tutorial_uid = 2131231024;
    public static final int tutorial_welcome_description = 2131231025;
    public static final int tutorial_welcome_to = 2131231026;
    public static final int tutorial_you_rock = 2131231027;
    public static final int ui_language = 2131231028;
    public static final int update = 2131231029;
    /**
     * The vip_ fields run from 2131231030 to 2131231039, ten consecutive ids. vip_all_access_pass
     * here is a different id from all_access_pass at 2131230762.
     */
    public static final int vip_action_bar_title = 2131231030;
    public static final int vip_all_access_pass = 2131231031;
    public static final int vip_approved_dialog_description = 2131231032;
    public static final int vip_benefits_of_vip = 2131231033;
    public static final int vip_cancel_popup_description = 2131231034;
    public static final int vip_cancel_popup_title = 2131231035;
    public static final int vip_dialog_month = 2131231036;
    public static final int vip_dialog_title = 2131231037;
    public static final int vip_dialog_week = 2131231038;
    public static final int vip_dialog_year = 2131231039;
    /**
     * wallet_buy_button_place_holder is 2131231040, and welcome_create_account and
     * welcome_explore_as_guest follow at 2131231041 and 2131231042.
     */
    public static final int wallet_buy_button_place_holder = 2131231040;
    public static final int welcome_create_account = 2131231041;
    public static final int welcome_explore_as_guest = 2131231042;
    public static final int why_connect = 2131231043;
    public static final int yokees = 2131231044;
    /**
     * you is the last field listed, at 2131231045, yet it does not hold the largest value: the
     * auth_client_ block above holds 2131231046 to 2131231051. A range check such as id <=
     * R$string.you would therefore leave out those six ids.
     */
    public static final int you = 2131231045;

    /**
     * The public no-argument constructor builds an object with no fields of its own. Every id is
     * static, so an instance offers nothing beyond what R$string.name already gives.
     */
    public R$string() {
    }
}
