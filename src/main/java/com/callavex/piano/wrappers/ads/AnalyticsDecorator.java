/*
 * Records the vendor as the pre-roll vendor in the song report whenever the wrapped show returns
 * true. The enum name is lowercased with a fixed locale, so ADCOLONY becomes "adcolony" on any
 * device.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

import com.callavex.piano.wrappers.analytics.songsreporting.ReportBuilder;

import java.util.Locale;

public class AnalyticsDecorator extends AdProviderDecorator {

    private AdProviderFactory.AdType adType;

    public AnalyticsDecorator(AdProvider wrappedProvider, AdProviderFactory.AdType adType) {
        super(wrappedProvider);
        this.adType = adType;
    }

    @Override
    public boolean show(Activity hostActivity) {
        boolean result = super.show(hostActivity);
        if (result){
            ReportBuilder.instance().setPrerollVendor(adType.name().toLowerCase(Locale.US));
        }
        return result;
    }

    @Override
    public void onDestroy(Activity activity) {
        adType = null;
        super.onDestroy(activity);
    }
}
