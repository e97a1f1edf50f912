package com.callavex.piano;

public final class R
{
    public R()
    {
    }
}
