/*
 * Contract for an analytics backend: open and close a session, record screens,
 * category/action/label events and exceptions.
 */
package com.callavex.piano.wrappers.analytics;

public interface AnalyticsServiceInterface {

    void startSession();
    void trackScreen(String screenName);
    void trackEvent(String category, String action, String label, long value);
    void trackException(String exceptionName, Throwable ex);
    void endSession();
}
