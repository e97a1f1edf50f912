/*
 * Sends events, screen views and session start/end markers to Google Analytics v3 through one
 * Tracker that the constructor builds, so every other method depends on the constructor having run
 * first. trackEvent and trackScreen catch any Throwable and only log it, while startSession and
 * endSession let exceptions reach the caller. Screen and session hits are flushed at once with
 * dispatchLocalHits. Event hits wait for the periodic local dispatch.
 */
package com.callavex.piano.wrappers.analytics;

import android.content.Context;

import com.callavex.piano.utils.SimonLog;
import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * Implementation of {@link AnalyticsServiceInterface} through GoogleAnalyticsV3
 */
public class GoogleAnalyticsV3Wrapper implements AnalyticsServiceInterface {
    /**
     * How often to dispatch data to GA if there is any pending data (in seconds)
     */
    private static final int GA_DISPATCH_PERIOD = 30;

    /**
     * When true, hits are not actually sent to GA
     */
    private static final boolean GA_IS_DRY_RUN = false;

    private static final String TAG = GoogleAnalyticsV3Wrapper.class.getSimpleName();

    private GoogleAnalytics analytics;
    private Tracker tracker;

    public GoogleAnalyticsV3Wrapper(Context ctx, String analyticsTrackerId) {
        /**
         * Sets up google analytics
         */
        this.analytics = GoogleAnalytics.getInstance(ctx);
        this.tracker = analytics.getTracker(analyticsTrackerId);
        // The dispatch period is set on the GAServiceManager singleton, so it applies process-wide
        // and not just to this tracker.
        GAServiceManager.getInstance().setLocalDispatchPeriod(GA_DISPATCH_PERIOD);

        analytics.setDryRun(GA_IS_DRY_RUN);
    }

    @Override
    public void trackEvent(String category, String action, String label, long value) {
        try {
            SimonLog.info(TAG, String.format("trackEvent, category=(%s),action=(%s),label=(%s),optEventValue=(%d)", category, action, label, value));
            // The event is queued and goes out on the next periodic dispatch, up to
            // GA_DISPATCH_PERIOD seconds later, because no flush follows here.
            tracker.send(MapBuilder.createEvent(category, action, label, value).build());
        } catch (Throwable tr) {
            SimonLog.error(TAG, tr.getMessage());
        }
    }

    @Override
    public void trackScreen(String screenName) {
        try {
            // Setting "&cd" on the tracker sticks, so later hits from this tracker carry this
            // screen name until another trackScreen replaces it.
            tracker.set("&cd", screenName);
            tracker.send(MapBuilder.createAppView().build());
            // Flushes at once so the screen view is not held until the next 30-second dispatch.
            GAServiceManager.getInstance().dispatchLocalHits();
        } catch (Throwable tr) {
            SimonLog.error(TAG, tr.getMessage());
        }
    }

    @Override
    public void startSession() {
        // "&sc" is the session-control parameter, so this hit opens a new GA session. Without a
        // try block, a failure here reaches the caller.
        tracker.send(MapBuilder.createEvent("App lifecycle",
                "App Launched", null, null)
                .set("&sc", "start")
                .build());
        GAServiceManager.getInstance().dispatchLocalHits();
    }

    @Override
    public void endSession() {
        // The "end" session-control value closes the session that startSession opened.
        tracker.send(MapBuilder.createEvent("App lifecycle",
                "App closed", null, null)
                .set("&sc", "end")
                .build());
        GAServiceManager.getInstance().dispatchLocalHits();
    }

    @Override
    public void trackException(String description, Throwable e) {
    }
}
