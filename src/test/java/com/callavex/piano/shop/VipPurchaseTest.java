/*
 * Drives the VIP purchase flow as a guest. Each test opens the VIP screen through buy, picks a
 * price, opens the resulting intent as PurchaseActivity, and hands that screen's result back to
 * the main screen with App.returnTo. The result is paid only when
 * IInAppBillingService.setPurchased ran for the sku before the store screen opened. The checks
 * then read the server's single Balance row through balance() and the recorded analytics hits.
 */
package com.callavex.piano.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.PurchaseActivity;
import com.callavex.piano.App;
import com.callavex.piano.Host;
import com.callavex.piano.PianoTestRunner;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.fragments.PurchaseFragment;
import com.callavex.piano.ui.fragments.VipApprovedDialog;
import com.callavex.piano.ui.fragments.VipCancelPopup;
import com.callavex.piano.user.SubscriptionsHelper;
import com.google.analytics.tracking.android.Tracker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** Buying a VIP subscription from the VIP screen, paid and left unpaid. */
@RunWith(PianoTestRunner.class)
public class VipPurchaseTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /** Opens the VIP screen from the drawer, clicks an item's price and returns the store screen it opens. */
    private static Intent buy(ActivityController<MainActivity> main, String price) throws Exception {
        App.click(main.get(), "Upgrade to VIP");
        // The prices come from the billing service's sku details, which arrive asynchronously, so
        // this waits up to 5 s for all three before clicking. The on-screen texts are in the
        // message to show what was there if it times out.
        assertTrue("the three items show with their prices: " + App.texts(main.get()), App.until(() -> {
            List<String> texts = App.texts(main.get());
            return texts.contains("$1.99") && texts.contains("$4.99") && texts.contains("$29.99");
        }, 5000));
        App.click(main.get(), price);
        // The price click starts the purchase flow, and App.next gives back the intent it
        // launched, which the tests open as PurchaseActivity.
        return App.next();
    }

    private static Map<String, Object> balance() {
        // Exactly one Balance row, the guest's, is required; any other count fails here rather
        // than picking a row.
        List<Map<String, Object>> rows = Host.SERVER.objects("Balance");
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    @Test
    public void paidPurchaseMakesTheUserVip() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        Intent store = buy(main, "$4.99");
        // This must come after buy and before PurchaseActivity opens, because the store screen
        // checks ownership in onCreate and would otherwise close unpaid. $4.99 is the monthly
        // price, so the owned sku must be the monthly one.
        IInAppBillingService.setPurchased(SubscriptionsHelper.MONTH_ID_1); // the user pays in the store
        App.returnTo(main.get(), App.open(PurchaseActivity.class, store).get());

        assertNotNull("VIP is announced", App.shown(main.get(), VipApprovedDialog.class));
        assertNull("the store screen closes", App.shown(main.get(), PurchaseFragment.class));
        // The balance is saved asynchronously, so this polls for up to 5 s before the order and
        // expiration fields are read.
        assertTrue("the app saves the subscription in the user's balance", App.until(
                () -> SubscriptionsHelper.MONTH_ID_1.equals(balance().get("currentSubscription")), 5000));
        assertNotNull(balance().get("currentSubscriptionOrder"));
        assertNotNull(balance().get("currentSubscriptionExpirationDate"));
        assertTrue(SubscriptionsHelper.hasSubscription());
        boolean tracked = false;
        // Any hit with this event action counts; the category is not checked.
        for (Map<String, String> hit : Tracker.HITS)
            tracked |= "VIP pack purchased".equals(hit.get("&ea"));
        assertTrue("the purchase event reaches analytics", tracked);
    }

    @Test
    public void unpaidPurchaseShowsTheCancelPopupAndAllAccessBuysAgain() throws Exception {
        ActivityController<MainActivity> main = App.startAsGuest();
        // With nothing purchased, the store screen finds the $1.99 weekly item unowned and closes
        // with RESULT_CANCELED.
        App.returnTo(main.get(), App.open(PurchaseActivity.class, buy(main, "$1.99")).get());

        // The popup appears only after the cancelled result is handled, so this waits up to 3 s.
        assertTrue(App.until(() -> App.shown(main.get(), VipCancelPopup.class) != null, 3000));
        assertFalse(SubscriptionsHelper.hasSubscription());
        assertNull(balance().get("currentSubscription"));

        // "all access" starts the flow of the chosen item again
        App.click(main.get(), "Get all access");
        Intent again = App.next();
        assertNotNull("a second purchase flow opens the store", again);
        // The repeat flow must reuse the chosen $1.99 item, so the sku extra, which
        // PurchaseActivity reads, is the weekly id.
        assertEquals(SubscriptionsHelper.WEEK_ID_1, again.getStringExtra("sku"));
        App.returnTo(main.get(), App.open(PurchaseActivity.class, again).get());
    }
}
