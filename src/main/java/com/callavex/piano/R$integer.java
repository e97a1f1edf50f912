/*
 * Holds twenty integer identifiers as compile-time constants in the 0x7f0e0000 block. They run
 * without gaps from 0x7f0e0000 to 0x7f0e0013 in declaration order, so here name order and value
 * order agree.
 */
package com.callavex.piano;

/**
 * The class is final and has only static fields, so it is used only through them.
 */
public final class R$integer {
    /**
     * The field holds an identifier, not a count. 0x7f0e0000 is 2131623936 in decimal, which is
     * 65536 more than the first id block, because only the second byte differs.
     */
    public static final int abc_max_action_buttons = 0x7f0e0000;
    public static final int connect_headphones_animation_duration = 0x7f0e0001;
    public static final int friends_song_title_text_lines = 0x7f0e0002;
    public static final int google_play_services_version = 0x7f0e0003;
    public static final int grant_coins_animation_duration = 0x7f0e0004;
    public static final int headphones_animation_duration = 0x7f0e0005;
    public static final int invitation_content_weight = 0x7f0e0006;
    public static final int invitation_title_weight = 0x7f0e0007;
    public static final int line_animation_duration = 0x7f0e0008;
    public static final int loading_animation_duration = 0x7f0e0009;
    public static final int related_item_image_weight = 0x7f0e000a;
    public static final int related_item_text_weight = 0x7f0e000b;
    public static final int ribbon_text_padding = 0x7f0e000c;
    public static final int ribbon_text_size = 0x7f0e000d;
    public static final int shine_animation_duration = 0x7f0e000e;
    public static final int ticket_text_description_size = 0x7f0e000f;
    public static final int ticket_text_padding_horizontal = 0x7f0e0010;
    public static final int ticket_text_padding_vertical = 0x7f0e0011;
    public static final int ticket_text_size = 0x7f0e0012;
    /**
     * As the last of twenty consecutive values, this is 0x7f0e0013, that is 2131623936 plus 19.
     */
    public static final int we_love_you_animation_duration = 0x7f0e0013;
}
