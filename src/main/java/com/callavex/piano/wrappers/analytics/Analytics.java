package com.callavex.piano.wrappers.analytics;

/**
 * Static entry point. The string tables are in Analytics$Action, $Category, $Label and $Screens.
 */
public final class Analytics {
	public static void trackOptionsMenuAnalytics(final int id) {
	}
}
