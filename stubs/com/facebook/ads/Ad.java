package com.facebook.ads;

/** Stand-in for the Audience Network ad type: the ad an AdListener is told about. */
public interface Ad {
}
