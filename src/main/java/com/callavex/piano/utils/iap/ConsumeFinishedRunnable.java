/*
 * Delivers a single-purchase consume outcome by passing only the first purchase and the first
 * result to the parent's OnConsumeFinishedListener.
 */
package com.callavex.piano.utils.iap;

import java.util.List;

final class ConsumeFinishedRunnable implements Runnable {
	final ConsumeMultiRunnable parent;
	final List results;
	ConsumeFinishedRunnable (ConsumeMultiRunnable parent, List results) {
		this.parent = parent;
		this.results = results;
	}
	public final void run () {
		parent.listener.onConsumeFinished((Purchase)parent.purchases.get(0), 
										  (IabResult)results.get(0));
	}
}
