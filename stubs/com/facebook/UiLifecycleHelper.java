package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

/**
 * Stand-in for the Facebook SDK 3 UiLifecycleHelper: it keeps the share dialog call being tracked
 * and reports it done to the callback when the activity result arrives; the lifecycle calls have
 * nothing to do here.
 */
public class UiLifecycleHelper {
    private FacebookDialog.PendingCall pendingCall;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
        this.pendingCall = pendingCall;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback callback) {
        if (pendingCall != null && callback != null) {
            FacebookDialog.PendingCall call = pendingCall;
            pendingCall = null;
            callback.onComplete(call, data != null && data.getExtras() != null ? data.getExtras() : new Bundle());
        }
    }
}
