/*
 * Receives the outcome of a Facebook share dialog opened from the after-song screen and only logs
 * it under the fragment's tag, so neither outcome changes any fragment state.
 */
package com.callavex.piano.ui.fragments.playerfragments;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.callavex.piano.utils.SimonLog;

final class AftersongFacebookCallback implements FacebookDialog.Callback
{
    final AftersongFragment fragment;

    AftersongFacebookCallback(AftersongFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data)
    {
        // error.toString() is logged rather than the message, so the exception class name appears
        // in the log line.
        SimonLog.error(AftersongFragment.TAG, String.format("Dialog callback Error: %s",
                                                            error.toString()));
    }

    public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data)
    {
        SimonLog.debug(AftersongFragment.TAG, "Dialog callback SUCCESS");
    }
}
