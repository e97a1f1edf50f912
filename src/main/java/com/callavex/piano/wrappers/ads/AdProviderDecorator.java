/*
 * Base for decorators that forward every AdProvider call to a wrapped provider. Subclasses
 * override only the calls they change, and decorators can be nested around a vendor wrapper.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

public class AdProviderDecorator implements AdProvider {

    private AdProvider wrappedProvider;

    public AdProviderDecorator(AdProvider wrappedProvider) {
        this.wrappedProvider = wrappedProvider;
    }

    @Override
    public void init(Activity hostActivity) {
        wrappedProvider.init(hostActivity);
    }

    @Override
    public void onResume(Activity hostActivity) {
        wrappedProvider.onResume(hostActivity);
    }

    @Override
    public void onPause(Activity hostActivity) {
        wrappedProvider.onPause(hostActivity);
    }

    @Override
    public boolean show(Activity hostActivity) {
        return wrappedProvider.show(hostActivity);
    }

    @Override
    public void setListener(OnAdCompletedListener callback) {
        wrappedProvider.setListener(callback);
    }

    @Override
    public boolean isAvailable() {
        return wrappedProvider.isAvailable();
    }

    @Override
    public void onDestroy(Activity activity) {
        // Destroy travels down the chain first, and then the reference is dropped; the decorator
        // must not be used after this.
        wrappedProvider.onDestroy(activity);
        wrappedProvider = null;
    }
}
