/*
 * Handles the results of in-app subscription purchases and their expiry records on top of
 * SubscriptionsHelperBase. In processSubscriptionCallback, the response code and success flag pick
 * one of three paths. It records the subscription in SimonSettings and the BalanceTableWrapper
 * singleton, logs a cancel to analytics, or shows an error dialog, and then reports to the
 * optional ClientAction. updateSubscription starts billing setup, and updateExpirationDates
 * extends a lapsed subscription for the order id stored in settings.
 */
package com.callavex.piano.user;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.iap.Purchase;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;
import com.gsdfsfa.dfgdgdf.R;

import java.util.Date;

public class SubscriptionsHelper extends SubscriptionsHelperBase {
    /**
     * Product ids of the three plans; getSubscriptionTypeString maps them to Weekly, Monthly and
     * Yearly by substring.
     */
    public static final String WEEK_ID_1 = "com.callavex.piano.subs.weekly";
    public static final String MONTH_ID_1 = "com.callavex.piano.subs.monthly";
    public static final String YEAR_ID_1 = "com.callavex.piano.subs.yearly";

    static final String logTag = SubscriptionsHelper.class.getSimpleName();

    /**
     * Updates the current subscription.
     * 
     * @param callback callback to call when finished.
     */
    public static void updateSubscription(SubscriptionsHelperBase$UpdateSubscriptionCallback callback, Context context) {
        InAppPurchaseWrapper inAppPurchase = InAppPurchaseWrapper.getInstance();
        // The update callback is built before setup starts, so it can be handed to the setup
        // callback together with the caller's callback.
        SubscriptionUpdateCallback mainCallback = new SubscriptionUpdateCallback(callback, inAppPurchase);
        inAppPurchase.setup(new BillingSetupCallback(inAppPurchase, mainCallback, callback));
    }

    public static void onResume() {
    }

    public static void updateExpirationDates() {
        // With no stored order id nothing is extended; otherwise the base method checks the id
        // against the balance's current order.
        String orderId = SimonSettings.getInstance().getSubscriptionOrderId();
        if (orderId != null) {
            updateExpirationDates(orderId);
        }
    }

    public static Pair<String, String> getErrorMessageFromResponce(Context context, int responseCode) {
        SimonLog.info(logTag, "response code " + responseCode);
        String title;
        String message;
        // Codes 3 and 6 get the in-app error texts; every other code, including -1005, gets the
        // generic inner-error texts.
        switch (responseCode) {
        case 3:
        case 6:
            title = context.getString(R.string.inapp_error_title);
            message = context.getString(R.string.inapp_error_description);
            break;
        default:
            title = context.getString(R.string.dialog_inner_error_title);
            message = context.getString(R.string.dialog_inner_error_message);
            break;
        }
        return new Pair<String, String>(title, message);
    }

    public static String getSubscriptionPeriod(PurchaseItemWrapper item) {
        return null;
    }

    public static Date determineSubscriptionExpirationDate(PurchaseItemWrapper item) {
        // The duration is added to epoch milliseconds, so it is taken in milliseconds: a duration
        // of 604800000 gives an expiry exactly seven days from now.
        return new Date(new Date().getTime() + item.getDuration());
    }

    /**
     * Handles the callback on subscription.
     * 
     * @param item PurchaseItem
     * @param responce response from inapp purchase
     * @param purchase the purchase
     */
    public static void processSubscriptionCallback(PurchaseItemWrapper item, boolean isSubscriptionSuccess, Purchase purchase, int responce, 
            Activity activity, final SubscriptionsHelper$ClientAction purchaseAction) {
        // Only code 0 reaches the purchase branches; the flag then tells a completed purchase from
        // a cancelled one.
        if (responce == 0) {
            if (isSubscriptionSuccess) {
                // Any Throwable in this block is logged and swallowed, and purchaseAction then
                // gets neither success nor fail.
                try {
                    SimonLog.info(logTag, "Buy subscription " + item.getId() + " successful");
                    // Settings are updated before the balance record, so they hold the new item id
                    // even when the balance keeps an older, longer subscription.
                    SimonSettings.getInstance().setSubscriptionExist(true);
                    SimonSettings.getInstance().setAwardCoinsPopupActivated(false);
                    SimonSettings.getInstance().setCurrentSubscriptionItem(item.getId());

                    // track the subscription purchase
                    String subscriptionPeriod = getSubscriptionPeriod(item);
                    AnalyticsWrapper.getAnalytics().trackEvent("Collect coins", "Subscription purchased", subscriptionPeriod, 0L);
                    
                    Date expirationDate = determineSubscriptionExpirationDate(item);

                    BalanceTableWrapper balance = BalanceTableWrapper.getInstance();
                    Date currentExpirationDate = balance.getCurrentSubscriptionExpirationDate();
                    // The record is replaced only if it has no expiry or the new one is later. An
                    // expiry three days away loses to a weekly purchase that reaches seven days,
                    // but an expiry thirty days away is kept.
                    if (currentExpirationDate == null || currentExpirationDate.compareTo(expirationDate) < 0) {
                        balance.setCurrentSubscriptionOrder(purchase.getOrderId());
                        balance.setCurrentSubscription(item.getId());
                        balance.setCurrentSubscriptionStartDate(new Date());
                        balance.setCurrentSubscriptionExpirationDate(expirationDate);
                        balance.setNextRenewalDate(expirationDate);
                        SimonSettings.getInstance().setVipExpirationDate(expirationDate);
                    }

                    // Saved on both branches, even when the record was left unchanged.
                    balance.save();

                    if (purchaseAction != null) {
                        purchaseAction.success();
                    }
                } catch (Throwable t) {
                    SimonLog.error(logTag, t.getMessage(), t);
                }
            } else {
                SimonLog.info(logTag, "Buy subscription " + item.getId() + " canceled");
                String subscrPeriod = getSubscriptionPeriod(item);
                AnalyticsWrapper.getAnalytics().trackEvent(
                        "Collect coins", "Subscription purchase canceled", subscrPeriod, 0L);
                if (purchaseAction != null) {
                    purchaseAction.fail(new Exception("Buy subscription " + item.getId() + " canceled"));
                }
            }
        } else {
            SimonLog.warning(logTag, "Buy subscription " + item.getId() + " failed, " + responce);

            // The application context, not the activity, loads the dialog strings.
            Context context = SimonApplication.getInstance();
            Pair<String, String> dialogMessages = getErrorMessageFromResponce(context, responce);

            // no error dialog for response code -1005
            if (responce != -1005) {
                // The dialog is attached to the given activity; for -1005 the messages are still
                // computed but go unused.
                DialogHelper.showInnerErrorDialog(dialogMessages.first, dialogMessages.second, activity);
            }
            if (purchaseAction != null) {
                purchaseAction.fail(new Exception("Buy subscription " + item.getId() + " failed, " + responce));
            }

        }
    }

}
