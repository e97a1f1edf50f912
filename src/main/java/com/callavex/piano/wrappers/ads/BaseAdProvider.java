/*
 * Holds the completion listener shared by the vendor wrappers, and onDestroy clears it. The
 * wrappers are singletons, so the latest setListener call through any chain wins.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

public abstract class BaseAdProvider implements AdProvider {

    protected OnAdCompletedListener onAdCompletedListener;

    @Override
    public void onDestroy(Activity activity) {
        onAdCompletedListener = null;
    }

    @Override
    public void setListener(OnAdCompletedListener callback) {
        this.onAdCompletedListener = callback;
    }
}
