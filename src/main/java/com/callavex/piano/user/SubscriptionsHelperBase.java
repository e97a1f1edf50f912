/*
 * Shared subscription and ad-free checks over the SimonSettings flag and the dates held by the
 * BalanceTableWrapper singleton. Extending an expiry recomputes it from the stored start and
 * expiry dates. The new date goes to the expiry, the next-renewal date, the VIP date in settings
 * and, if it matched, the ad-free date, and then the balance is saved. Product id strings are also
 * turned into plan names.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.Strings;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class SubscriptionsHelperBase {
    /**
     * Uses SubscriptionsHelper's name, so both classes log under one tag.
     */
    private static final String logTag = SubscriptionsHelper.class.getSimpleName();

    public static boolean hasSubscription() {
        SimonSettings settings = SimonSettings.getInstance();
        return settings.hasSubscription();
    }

    public static boolean hasAdsFree() {
        BalanceTableWrapper balance = BalanceTableWrapper.getInstance();
        boolean result = false;
        if (balance != null) {
            Date expirationDate = balance.getAdFreeExpirationDate();
            // A missing ad-free date becomes 0, which never exceeds the current time, so the
            // result is false. The GMT calendar yields the same epoch milliseconds as any other
            // zone.
            long expirationTime = expirationDate != null ? expirationDate.getTime() : 0;
            Calendar gmtCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            result = (expirationTime > gmtCalendar.getTimeInMillis());
        }
        return result;
    }

    public static void updateExpirationDates(String orderId) {
        SimonLog.info(logTag, ">> updateSubscriptionExpirationDate");
        BalanceTableWrapper balance = BalanceTableWrapper.getInstance();
        // Extends only a valid balance whose current order matches the given id; other orders are
        // ignored.
        if (balance != null && orderId != null && balance.isValid() && orderId.equals(balance.getCurrentSubscriptionOrder())) {
            Calendar inactive = Calendar.getInstance();
            inactive.add(Calendar.DAY_OF_YEAR, -1);
            Date expirationDate = balance.getCurrentSubscriptionExpirationDate();
            Date startDate = balance.getCurrentSubscriptionStartDate();
            // Only an expiry more than a day in the past is extended, by one period of its
            // original length. With a start at day 0 and an expiry at day 30, running on day 32
            // gives a cutoff of day 31, so the expiry moves to day 60.
            if (expirationDate != null && startDate != null && expirationDate.compareTo(inactive.getTime()) < 0) {
                long elapsed = expirationDate.getTime() - startDate.getTime();
                long timeStamp = expirationDate.getTime() + elapsed;
                Date newExpirationDate = new Date(timeStamp);
                balance.setCurrentSubscriptionExpirationDate(newExpirationDate);
                balance.setNextRenewalDate(newExpirationDate);
                SimonSettings.getInstance().setVipExpirationDate(newExpirationDate);

                Date adFreeExpiration = balance.getAdFreeExpirationDate();
                if (adFreeExpiration != null && expirationDate.equals(adFreeExpiration)) { // checking if we should switch ad free & subscription
                    balance.setAdFreeExpirationDate(newExpirationDate);
                }
                balance.save();
            }
        }
        SimonLog.info(logTag, "<< updateSubscriptionExpirationDate");
    }

    public static Date determineSubscriptionExpirationDate(PurchaseItemWrapper item) {
        return new Date(new Date().getTime() + item.getDuration());
    }

    public static void updateExpirationDates() {
        String orderId = SimonSettings.getInstance().getSubscriptionOrderId();
        if (orderId != null) {
            updateExpirationDates(orderId);
        }
    }

    public static String getSubscriptionTypeString(String type) {
        String subscriptionType = "null";
        if (!Strings.isNullOrEmpty(type)) {
            // Checks run in the order week or 7days, month, year, and the first match wins. The
            // 7days test is case-sensitive, and no match or empty input returns the text "null".
            if (caseInsensitiveMatcher("week", type) || type.contains("7days")) {
                subscriptionType = "Weekly";
            } else if (caseInsensitiveMatcher("month", type)) {
                subscriptionType = "Monthly";
            } else if (caseInsensitiveMatcher("year", type)) {
                subscriptionType = "Yearly";
            }
        }
        return subscriptionType;
    }

    public static boolean caseInsensitiveMatcher(String regex, String string) {
        // The first argument is matched as plain text, not a regular expression: both strings are
        // lowercased and tested with substring containment.
        return string.toLowerCase().contains(regex.toLowerCase());
    }
}
