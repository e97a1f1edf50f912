/*
 * Immutable grant-coins push payload read by Gson from the "coins" key and carrying a coin count.
 */
package com.callavex.piano.wrappers.pushnotifications;

import com.google.gson.annotations.SerializedName;

public class GrantCoinsNotification {

	public static final String COINS = "coins";
	@SerializedName(COINS)
	private final int coinsAmount;

	/**
	 * Rejects zero or negative amounts, so new GrantCoinsNotification(0) throws with the message
	 * "0 <= 0".
	 */
	public GrantCoinsNotification(
					int coinsAmount) {
		if (coinsAmount <= 0) {
			throw new IllegalArgumentException(coinsAmount + " <= 0");
		}
		this.coinsAmount = coinsAmount;
	}

	public int getCoinsAmount() {
		return coinsAmount;
	}

	@Override
	public String toString() {
		return "CoinsAmount = " + coinsAmount;
	}
}
