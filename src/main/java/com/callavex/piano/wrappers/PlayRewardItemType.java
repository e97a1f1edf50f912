package com.callavex.piano.wrappers;

/**
 * What a play reward is paid for.
 */
public enum PlayRewardItemType {
    DURATION,
    HITRATE,
    TIMING
}
