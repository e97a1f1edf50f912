/*
 * Hands the whole consume batch to the parent's multi listener, pairing each purchase with the
 * result at the same list index.
 */
package com.callavex.piano.utils.iap;

import java.util.List;

final class ConsumeMultiFinishedRunnable implements Runnable {
	final ConsumeMultiRunnable parent;
	final List results;
	ConsumeMultiFinishedRunnable (ConsumeMultiRunnable parent, List results) {
		this.parent = parent;
		this.results = results;
	}
	public final void run () {
		parent.multiListener.onConsumeMultiFinished(parent.purchases, results);
	}
}
