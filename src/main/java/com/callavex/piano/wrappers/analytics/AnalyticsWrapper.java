/*
 * Keeps one analytics backend in a static field that all callers share; it is null, and
 * getAnalytics returns null, until initTrackingSystem builds a GoogleAnalyticsV3Wrapper from the
 * context and tracking ID.
 */
package com.callavex.piano.wrappers.analytics;

import android.content.Context;

import com.callavex.piano.SimonSpecificConstants;

public class AnalyticsWrapper {
	private static AnalyticsServiceInterface analytics = null;
	
	public static AnalyticsServiceInterface getAnalytics() {
		return analytics;
	}
	
	public static void initTrackingSystem(Context context) {
		analytics = new GoogleAnalyticsV3Wrapper(context, SimonSpecificConstants.ANALYTICS_GA_ID);
	}
	
	public static boolean isSystemInitialized() {
		return (analytics == null) ? false : true;
	}

}
