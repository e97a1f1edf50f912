/*
 * Names animation resources as int IDs that all share the upper half 0x7f04, a prefix no other
 * file here uses, so an ID from this class never equals one from R$attr, R$color or the rest.
 */
package com.callavex.piano;

public final class R$anim
{
    public R$anim()
    {
    }

    /**
     * Low halves run in name order without gaps, from 0x0000 here to 0x0013 at slide_out_left,
     * giving twenty IDs.
     */
    public static final int abc_fade_in = 0x7f040000;
    public static final int abc_fade_out = 0x7f040001;
    public static final int abc_slide_in_bottom = 0x7f040002;
    public static final int abc_slide_in_top = 0x7f040003;
    public static final int abc_slide_out_bottom = 0x7f040004;
    public static final int abc_slide_out_top = 0x7f040005;
    public static final int close_main_screen = 0x7f040006;
    public static final int close_player_screen = 0x7f040007;
    public static final int cycle_7 = 0x7f040008;
    public static final int fade_in = 0x7f040009;
    public static final int fade_in_textview = 0x7f04000A;
    public static final int fade_out = 0x7f04000B;
    public static final int loading_dark = 0x7f04000C;
    public static final int open_main_screen = 0x7f04000D;
    public static final int shake = 0x7f04000E;
    public static final int show_player_screen = 0x7f04000F;
    public static final int slide_in_right = 0x7f040010;
    public static final int slide_in_up = 0x7f040011;
    public static final int slide_out_down = 0x7f040012;
    public static final int slide_out_left = 0x7f040013;
}
