/*
 * Holds one animator resource ID under the 0x7f05 prefix.
 */
package com.callavex.piano;

public final class R$animator
{
    public R$animator()
    {
    }

    public static final int fade_in_out_animator = 0x7f050000;
}
