/*
 * Maps menu resource names to int ids, running from 0x7f100000 in sorted order, for menu
 * inflation.
 */
package com.callavex.piano;

public final class R$menu
{

    public static final int global = 0x7f100000;
    public static final int leaderboards_menu = 0x7f100001;
    public static final int main = 0x7f100002;
    public static final int main_activity_menu = 0x7f100003;
    public static final int menu_debug = 0x7f100004;

    public R$menu()
    {
    }
}
