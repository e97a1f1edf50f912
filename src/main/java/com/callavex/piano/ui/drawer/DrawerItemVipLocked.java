/*
 * VIP drawer entry that reports itself disabled whenever a subscription is active, rechecked on
 * every isEnabled call.
 */
package com.callavex.piano.ui.drawer;

import com.callavex.piano.user.SubscriptionsHelper;

final class DrawerItemVipLocked extends DrawerItemVip {
    DrawerItemVipLocked(String title) {
        super(title);
    }

    public final boolean isEnabled() {
        return super.isEnabled() && !SubscriptionsHelper.hasSubscription();
    }
}
