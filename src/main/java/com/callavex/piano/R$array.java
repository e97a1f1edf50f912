/*
 * Holds two array resource IDs, 0x7f090000 and 0x7f090001.
 */
package com.callavex.piano;

public final class R$array
{
    public R$array()
    {
    }

    public static final int account_advantages = 0x7f090000;
    public static final int vip_features = 0x7f090001;
}
