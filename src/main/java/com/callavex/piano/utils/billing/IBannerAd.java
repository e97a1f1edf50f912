package com.callavex.piano.utils.billing;

import android.view.ViewGroup;

/**
 * A banner ad shown in the given layout; changeVisibility takes a View visibility constant.
 */
public interface IBannerAd {
    void onCreate(ViewGroup layoutAds);

    void onDestroy();

    void changeVisibility(int visibility);
}
