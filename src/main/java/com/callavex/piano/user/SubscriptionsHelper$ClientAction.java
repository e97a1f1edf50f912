/*
 * Outcome hooks for a subscription purchase: success, or fail with the cause.
 */
package com.callavex.piano.user;

public interface SubscriptionsHelper$ClientAction {

    void success();

    void fail(Throwable throwable);
}
