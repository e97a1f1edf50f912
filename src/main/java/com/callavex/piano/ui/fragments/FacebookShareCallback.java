/*
 * Receives the outcome of a Facebook share dialog opened from the leaderboard and only logs it:
 * success at debug level, errors with the exception text.
 */
package com.callavex.piano.ui.fragments;

import android.os.Bundle;

import com.facebook.widget.FacebookDialog;
import com.callavex.piano.utils.SimonLog;

final class FacebookShareCallback implements FacebookDialog.Callback
{
    final LeaderboardFragment fragment;

    FacebookShareCallback(LeaderboardFragment leaderboardFragment)
    {
        fragment = leaderboardFragment;
    }

    public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle bundle)
    {
        SimonLog.debug(LeaderboardFragment.TAG, "Dialog callback SUCCESS");
    }

    public final void onError(FacebookDialog.PendingCall pendingCall, Exception ex, Bundle bundle)
    {
        // ex.toString() includes the exception's class name along with its message, unlike
        // getMessage().
        SimonLog.error(LeaderboardFragment.TAG, String.format("Dialog callback Error: %s", new Object[] {
            ex.toString()
        }));
    }
}
