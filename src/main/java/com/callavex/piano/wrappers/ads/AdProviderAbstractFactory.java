/*
 * Maps an ad type to its vendor's singleton wrapper. A type with no case gives null, which the
 * concrete factory replaces with its no-op provider.
 */
package com.callavex.piano.wrappers.ads;

public abstract class AdProviderAbstractFactory {
    protected static AdProvider getConcreteOrNullAdProvider(AdProviderFactory.AdType type) {
        BaseAdProvider ad = null;
        switch (type) {
            case VUNGLE:
                ad = VungleWrapper.getInstance();
                break;
            case ADCOLONY:
                ad = AdColonyWrapper.getInstance();
                break;
            default:
                break;
        }
        return ad;
    }
}
