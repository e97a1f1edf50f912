/*
 * Loads one Facebook native ad into a banner container and fills in its views. onCreate records
 * the container and context, starts loading and makes this object receive the SDK callbacks.
 * onAdLoaded binds the ad to the views through inflateAd, and onError hides the container.
 * Visibility requests are kept in a static flag shared by all instances, so a hide requested
 * before loading finishes still applies when the ad appears. Requests, clicks, loads, failures and
 * displays each send a Banner analytics event.
 */
package com.callavex.piano.wrappers.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.billing.IBannerAd;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

public class FacebookBannerAdWrapper implements AdListener, IBannerAd {

    private static final String TAG = FacebookBannerAdWrapper.class.getSimpleName();
    private NativeAd nativeAd;
    private View adContainer;
    private Context context;
    /**
     * Static, so all banners share the last requested state; it starts visible.
     */
    private static boolean visible = true;

    @Override
    public void onCreate(ViewGroup layoutAds) {
        this.context = layoutAds.getContext();
        this.adContainer = layoutAds;

        // The listener is set before loadAd, so the load callbacks reach this object.
        nativeAd = new NativeAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAd.setAdListener(this);
        // Start loading ad from ad network.
        nativeAd.loadAd();

        AnalyticsWrapper.getAnalytics().trackEvent("Banner", "Request New Ad", "Facebook", 0);
    }

    @Override
    public void onDestroy(){
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    @Override
    public void onAdClicked(Ad ad) {

        AnalyticsWrapper.getAnalytics().trackEvent("Banner", "Ad clicked", "Facebook", 0);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad object other than the current one.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        AnalyticsWrapper.getAnalytics().trackEvent("Banner", "Ad loaded", "Facebook", 0);

        // Unregister last ad
        nativeAd.unregisterView();

        SimonLog.info(TAG, "onAdLoaded");

        // Wire up the ad data with the view.
        inflateAd(nativeAd, adContainer, context);
    }

    @Override
    public void onError(Ad ad, AdError error) {
        // The container is hidden on any load failure; a later changeVisibility shows it only if
        // isAdLoaded reports true.
        adContainer.setVisibility(View.GONE);
        SimonLog.info(TAG, error.getErrorCode() + " -  " + error.getErrorMessage());

        AnalyticsWrapper.getAnalytics().trackEvent("Banner", "Ad not loaded", "Facebook", 0);
    }

    /**
     * Expects adView to contain the icon, title, body and both call-to-action views. If one is
     * missing, findViewById returns null and the call that follows fails.
     */
    public static void inflateAd(NativeAd ad, View adView, Context context) {
        ImageView icon = (ImageView) adView.findViewById(R.id.nativeAdIcon);
        TextView title = (TextView) adView.findViewById(R.id.nativeAdTitle);
        TextView description = (TextView) adView.findViewById(R.id.nativeAdBody);

        // Make the TextView scroll
        description.setSelected(true);
        title.setSelected(true);

        TextView callToAction;

        // The isTablet resource decides which call-to-action view is used, and the other one is
        // hidden so only one shows.
        boolean isTablet = context.getResources().getBoolean(R.bool.isTablet);
        if (isTablet){
            View nativeMobileAdCallToAction = adView.findViewById(R.id.nativeMobileAdCallToAction);
            nativeMobileAdCallToAction.setVisibility(View.GONE);
            callToAction = (TextView) adView.findViewById(R.id.nativeTabletAdCallToAction);
        }else {
            View nativeTabletAdCallToAction = adView.findViewById(R.id.nativeTabletAdCallToAction);
            nativeTabletAdCallToAction.setVisibility(View.GONE);
            callToAction = (TextView) adView.findViewById(R.id.nativeMobileAdCallToAction);
        }

        callToAction.setText(ad.getAdCallToAction());
        callToAction.setVisibility(View.VISIBLE);
        title.setText(ad.getAdTitle());
        description.setText(ad.getAdBody());

        NativeAd.downloadAndDisplayImage(ad.getAdIcon(), icon);

        // Registers the whole container as the area that responds to interaction with the ad.
        ad.registerViewForInteraction(adView);
        AnalyticsWrapper.getAnalytics().trackEvent("Banner", "Display Ad", "Facebook", 0);

        // This only ever makes the container visible, so a hidden state requested earlier keeps it
        // hidden.
        if (visible){
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeVisibility(int visibility) {
        visible = visibility == View.VISIBLE;
        // Before the ad has loaded only the flag changes, and inflateAd applies it later.
        if (adContainer != null && nativeAd.isAdLoaded()){
            adContainer.setVisibility(visibility);
        }
    }
}
