/*
 * Builds decorated ad providers and picks the one to use for each activity. createProvider wraps a
 * vendor singleton in analytics reporting, an optional first-time dialog and the show conditions,
 * or returns a shared no-op provider. getEnabledAdProvider walks the configured types in order,
 * caches the first available provider for each activity in a weak map, and reuses it on later
 * calls. initAll and resumeAll reach every known type, not only the configured ones.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;

import java.util.WeakHashMap;

public class AdProviderFactory extends AdProviderAbstractFactory{

    private static final String TAG = AdProviderFactory.class.getSimpleName();
    private static AdProvider noAdProvider = new AdProviderAdapter();
    /**
     * Weak keys let an entry disappear once its activity is garbage collected; only available
     * providers are ever stored.
     */
    public static final WeakHashMap<Activity, AdProvider> adProviders = new WeakHashMap<Activity, AdProvider>();

    public static void initAll(Activity activity){
        for (AdType type : AdType.values()) {
            // Each call builds a new decorator chain, but init still reaches the same vendor
            // singleton.
            AdProvider adProvider = createProvider(type);
            if (adProvider!=null){
                adProvider.init(activity);
            }
        }
    }

    public static void resumeAll(Activity activity){
        for (AdType type : AdType.values()) {
            AdProvider adProvider = createProvider(type);
            if (adProvider!=null){
                adProvider.onResume(activity);
            }
        }
    }

    private static AdProvider createProvider(AdType type) {
        AdProvider concreteOrNullProvider = getConcreteOrNullAdProvider(type);
        AdProvider adProvider;
        if (concreteOrNullProvider != null){
            adProvider = new AnalyticsDecorator(concreteOrNullProvider, type);
            // The dialog layer is added only while no pre-roll time has been recorded. Once
            // ConditionsDecorator stores a time, later chains leave it out.
            if (SimonSettings.getInstance().getLastPrerollTimeInSeconds() == 0){
                adProvider = new DialogDecorator(adProvider);
            }
            // Conditions is the outermost layer, so its checks run before the dialog or the ad.
            adProvider = new ConditionsDecorator(adProvider);
        } else {
            adProvider = noAdProvider;
        }
        return adProvider;
    }

    public static AdProvider getEnabledAdProvider(Activity activity) {
        SimonLog.debug(TAG, ">> getEnabledAdProvider");
        AdProvider adProvider;
        AdProvider instance = noAdProvider;
        // When no type is available, the no-op provider is returned and nothing is cached, so the
        // next call searches again.
        if (adProviders.get(activity) == null) {
            adProvider = instance;
            for (AdType type : SimonSettings.getInstance().getAdTypes()) {
                instance = createProvider(type);
                // isAvailable passes straight through the decorators to the vendor, so the show
                // conditions are not checked here.
                if (instance.isAvailable()){
                    adProvider = instance;
                    adProviders.put(activity, adProvider);
                    break;
                }
            }
        } else {
            adProvider = adProviders.get(activity);
        }
        SimonLog.debug(TAG, "<< getEnabledAdProvider");
        return adProvider;
    }

    public static class AdProviderAdapter implements AdProvider {

        @Override
        public void init(Activity hostActivity) {

        }

        @Override
        public void onPause(Activity hostActivity) {

        }

        @Override
        public void onResume(Activity hostActivity) {

        }

        @Override
        public boolean show(Activity hostActivity) {
            return false;
        }

        @Override
        public void setListener(OnAdCompletedListener callback) {

        }

        @Override
        public boolean isAvailable() {
            return false;
        }

        @Override
        public void onDestroy(Activity activity) {

        }
    }

    public enum AdType {
        ADCOLONY, VUNGLE;

        /**
         * Matching is exact and case-sensitive: "vungle" gives VUNGLE, "Vungle" gives null, and a
         * null string throws NullPointerException from the switch.
         */
        public static AdType fromString(String string) {
            AdType adType = null;
            switch (string) {
                case "adcolony": adType = ADCOLONY;
                    break;
                case "vungle": adType = VUNGLE;
                    break;
                default:
                    break;
            }
            return adType;
        }

    }
}
