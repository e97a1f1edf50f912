/*
 * The contract that every ad vendor wrapper and decorator implements: lifecycle hooks, an
 * availability check, show, and a completion callback that reports success and a coin amount.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

public interface AdProvider {
    void init(Activity hostActivity);

    void onPause(Activity hostActivity);

    void onResume(Activity hostActivity);

    boolean show(Activity hostActivity);

    void setListener(OnAdCompletedListener callback);

    boolean isAvailable();

    public void onDestroy(Activity activity);

    public interface OnAdCompletedListener {
        void onAdCompleted(boolean isSuccessful, int coins);
    }
}
