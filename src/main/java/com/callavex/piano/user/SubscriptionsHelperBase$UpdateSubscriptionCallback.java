/*
 * Single-method callback that receives a success flag and an integer result code.
 */
package com.callavex.piano.user;

public interface SubscriptionsHelperBase$UpdateSubscriptionCallback {
    
    void done(boolean success, int resultCode);

}
