/*
 * Tells how the user got a song, using the integer codes stored in the server paymentType column.
 */
package com.callavex.piano.user.songs;

import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.wrappers.CatalogSongEntry;

public enum PaymentType
{
    VIP(0), 
    COINS(1), 
    FREE(2);
    
    private final int value;
    
    private PaymentType(final int value) {
        this.value = value;
    }
    
    public final int getValue() {
        return this.value;
    }
    
    /**
     * Returns null for a code outside 0 to 2.
     */
    public static PaymentType fromValue(final int value) {
        for (final PaymentType paymentType : values()) {
            if (paymentType.getValue() == value) {
                return paymentType;
            }
        }
        return null;
    }
    
    /**
     * VIP wins first: a VIP song, or any song while a subscription is active, is VIP even when it
     * has a price. Otherwise price 0 gives FREE and any other price gives COINS, so price 50
     * without a subscription gives COINS.
     */
    public static PaymentType figureOut(final CatalogSongEntry catalogSongEntry) {
        PaymentType paymentType;
        if (catalogSongEntry.isVipSong() || SubscriptionsHelper.hasSubscription()) {
            paymentType = PaymentType.VIP;
        }
        else if (catalogSongEntry.getPrice() == 0) {
            paymentType = PaymentType.FREE;
        }
        else {
            paymentType = PaymentType.COINS;
        }
        return paymentType;
    }
}
