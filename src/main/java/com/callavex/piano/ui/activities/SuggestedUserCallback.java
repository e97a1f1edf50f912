/*
 * Receives the suggested-user lookup made during the splash screen. It marks the lookup as
 * checked, copies the user's details into the extras for the next activity, then asks
 * SplashActivity to start it if ready.
 */
package com.callavex.piano.ui.activities;

import com.callavex.piano.user.SimonUser;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.parse.ParseUser;

final class SuggestedUserCallback implements ResultCallback {
    final SplashActivity activity;

    SuggestedUserCallback(final SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void done(final Object obj, final Throwable exc) {
        final ParseUser suggestedUser = (ParseUser) obj;
        SimonLog.info(SplashActivity.TAG, "Suggested user checked");
        // Marked before the null check, so a missing user or an error still lets the splash flow
        // go on.
        SplashActivity.markSuggestedUserChecked(activity);
        if (suggestedUser != null) {
            SimonLog.info(SplashActivity.TAG, "Suggested user = " + suggestedUser.getUsername());
            // These four extras are set only when a user was found; otherwise the next activity
            // gets none of them.
            activity.nextExtras.putExtra("suggested_user_name", suggestedUser.getString("fullName"));
            activity.nextExtras.putExtra("suggested_user_type", SimonUser.USER_TYPE.getUserType(suggestedUser));
            activity.nextExtras.putExtra("suggested_user_image_url", suggestedUser.getString("avatarURL"));
            activity.nextExtras.putExtra("suggested_user_email", suggestedUser.getEmail());
        }
        if (exc != null) {
            SimonLog.info(SplashActivity.TAG, "Suggested user error = " + exc.getMessage());
        }
        activity.startNextActivityIfReady();
    }
}
