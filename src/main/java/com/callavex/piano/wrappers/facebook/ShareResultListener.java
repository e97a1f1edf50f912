package com.callavex.piano.wrappers.facebook;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.callavex.piano.utils.SimonLog;

/**
 * Only logs the outcome of the web feed dialog. Nothing is passed back to the code that opened it.
 */
final class ShareResultListener implements OnCompleteListener {
    @Override
    public final void onComplete(Bundle values, FacebookException error) {
        if (error == null) {
            // When the story is posted, echo the success
            // and the post Id.
            final String postId = values.getString("post_id");
            // A reply with no error and no post_id counts as a cancel, not a success.
            if (postId != null) {
                SimonLog.debug(FacebookHelper.TAG, "Posted story, id: " + postId);
            } else {
                // User clicked the Cancel button
                SimonLog.debug(FacebookHelper.TAG, "Publish cancelled");
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            // User clicked the "x" button
            SimonLog.debug(FacebookHelper.TAG, "Publish cancelled");
        } else {
            // Generic, ex: network error
            SimonLog.debug(FacebookHelper.TAG, "Error posting story");
        }
    }
}
