package com.jirbo.adcolony;

/** Stand-in for the AdColony SDK reward: whether the ad earned it and how many coins. */
public class AdColonyV4VCReward {
    private final boolean success;
    private final int amount;

    AdColonyV4VCReward(boolean success, int amount) {
        this.success = success;
        this.amount = amount;
    }

    public boolean success() {
        return success;
    }

    public int amount() {
        return amount;
    }
}
