package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK reward (V4VC) listener: told of the reward after a played ad. */
public interface AdColonyV4VCListener {
    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
