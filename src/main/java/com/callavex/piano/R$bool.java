/*
 * Holds seven bool resource IDs under the 0x7f0a prefix, numbered from 0x0000 to 0x0006 in the
 * same order as the names, so isTablet takes the last one.
 */
package com.callavex.piano;

public final class R$bool
{
    public R$bool()
    {
    }

    public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f0a0000;
    public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f0a0001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f0a0002;
    public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f0a0003;
    public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f0a0004;
    public static final int abc_split_action_bar_is_narrow = 0x7f0a0005;
    public static final int isTablet = 0x7f0a0006;
}
