/*
 * Wraps one row of the Parse Balance table, found by its user pointer, and exposes coin counts,
 * subscription dates and one-time reward flags for one user. fetchData hands a query to
 * BalanceFetchTask on a new thread. Every accessor except getBoughtItems checks isValid, which is
 * true only when balanceObject is non-null; until then, getters return 0, false or null and
 * setters do nothing. Changes stay in balanceObject until save starts a BalanceSaveTask thread.
 * getInstance keeps one cached wrapper for the current user, so callers of that path share its
 * loaded state.
 */
package com.callavex.piano.user;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.util.Date;
import java.util.List;

public class BalanceTableWrapper {

    static final String TAG = BalanceTableWrapper.class.getSimpleName();
    public static final String TABLE_NAME = "Balance";
    public static final String KEY_USER = "user";
    public static final String KEY_BALANCE = "currentCoinsBalance";
    public static final String KEY_TOTAL_SPENT = "totalCoinsSpent";
    public static final String KEY_CURRENT_SUBSCRIPTION = "currentSubscription";
    public static final String KEY_CURRENT_SUBSCRIPTION_EXPIRATION_DATE = "currentSubscriptionExpirationDate";
    public static final String KEY_CURRENT_SUBSCRIPTION_START_DATE = "currentSubscriptionStartDate";
    public static final String KEY_NEXT_RENEWAL_DATE = "nextRenewalDate";
    public static final String KEY_CURRENT_SUBSCRIPTION_ORDER = "currentSubscriptionOrder";
    public static final String KEY_VERIFICATION_AWARDED = "didAwardedForEmailVerification";
    public static final String KEY_DID_SHARE_RECORD = "didShareRecord";
    public static final String KEY_AD_FREE_EXPIRATION_DATE = "AdFreeExpirationDate";
    public static final String KEY_DID_CONNECT_TO_FACEBOOK = "didConnectToFacebook";
    public static final String KEY_DID_LIKE_US_ON_FACEBOOK = "didLikeUsOnFacebook";
    public static final String KEY_DID_GOOGLE_PLUS_ONE = "didGooglePlusOne";
    public static final String KEY_YANO_SUBSCRIPTIONS = "YanoSubscriptions";
    public static final String KEY_BOUGHT_ITEMS_ARRAY = "bought";


    /**
     * Wrapper for the current user, reused while its userId matches. Wrappers for other users are
     * created fresh on each call and never stored here.
     */
    private static BalanceTableWrapper       cachedInstance;
    /**
     * Object id of the user whose Balance row this wraps; fetchData also uses it to build the
     * query's user pointer.
     */
    String         userId;
    /**
     * Parse row behind all getters and setters. Nothing in this class assigns it, so it stays null
     * unless other code in the package sets it.
     */
    ParseObject    balanceObject;
    static Object  lock = new Object();

    /**
     * Exception that carries the wrapper whose lookup failed, so a handler can reach it through
     * the wrapper field.
     */
    public static class BalanceNotFoundException extends Exception {
        private static final long serialVersionUID = 7790711990507580251L;
        final BalanceTableWrapper wrapper;
        public BalanceNotFoundException(final BalanceTableWrapper wrapper, String message) {
            super(message);
            this.wrapper = wrapper;
        }
    }

    /**
     * Callback to interested parties after fetching data / error
     */
    public interface Callback {
        /**
         * success is false with a possibly null exception when no data was loaded, as
         * fetchDataFromCache reports.
         */
        public void done(boolean success, Exception e);
    }

    private  BalanceTableWrapper(String userId) {
        this.userId = userId;
    }

    /**
     * Resolves the signed-in user's wrapper through the cache. A new, uncached wrapper is built
     * only when the cached lookup returns null.
     */
    public static BalanceTableWrapper getInstance() {
        BalanceTableWrapper instance = null;
        ParseUser currentUser = SimonUser.getCurrentUser();
        if (null != currentUser) {
            instance = getInstance(currentUser.getObjectId(), true);
        }
        // getInstance(String, boolean) returns null only for a null object id. In that case a new
        // wrapper is built and a forced fetch starts with CoinsBroadcastCallback as its listener.
        if (null == instance) {
            instance = new BalanceTableWrapper(currentUser.getObjectId());
            instance.fetchData(new CoinsBroadcastCallback());
        }
        return instance;
    }

    public static BalanceTableWrapper getInstance(String userId) {
        return getInstance(userId, false);
    }

    /**
     * Returns the cached wrapper when its userId equals the requested one; otherwise creates a
     * new, unfetched wrapper and caches it only for the current user. Example: with "a" cached, a
     * call for "b" with false gives a new wrapper and leaves "a" cached, while with true it
     * replaces the cache. A null id returns null.
     */
    public static BalanceTableWrapper getInstance(String userId, boolean isCurrentUser) {
        SimonLog.debug(TAG, ">>> Get Instance for user "+userId);
        BalanceTableWrapper instance = null;
        if (null != userId) {
            if (cachedInstance != null && cachedInstance.getUserId().equals(userId)) {
                instance = cachedInstance;
            } else {
                instance = new BalanceTableWrapper(userId);
                if (isCurrentUser) {
                    cachedInstance = instance;
                }
            }
        }
        return instance;

    }

    /**
     * Goes to the server every time, even if data is already loaded.
     */
    public void fetchData(Callback callback) {
        fetchData(callback, true);
    }

    /**
     * With ignoreCache false and a loaded row, the call completes at once on the caller's thread.
     * Otherwise it queries for at most one Balance row whose user pointer matches userId and runs
     * it through BalanceFetchTask on a fresh thread, so this method returns before the data
     * arrives.
     */
    public void fetchData(Callback callback, boolean ignoreCache) {

        if( isValid() && !ignoreCache ) {
            callback.done(true, null);
            return;
        }
        SimonLog.debug(TAG, ">>> Fetch data from "+TABLE_NAME+" table");
        ParseQuery<ParseObject> balanceQuery = ParseQuery.getQuery(TABLE_NAME);
        // Builds a pointer to the user from its id alone, without loading the user, which
        // whereEqualTo needs to match a pointer column.
        ParseUser parseUser = (ParseUser) ParseUser.createWithoutData(ParseUser.class, userId);
        balanceQuery.whereEqualTo(KEY_USER, parseUser);
        balanceQuery.setLimit(1);
        Thread thread = new Thread(new BalanceFetchTask(this, balanceQuery, callback));
        thread.start();
    }

    /**
     * Loads nothing and reports failure, with no exception, right away.
     */
    public void fetchDataFromCache(Callback callback) {
        callback.done(false, null);
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns 0 both when the row is not loaded and, since ParseObject.getLong gives 0 for an
     * absent key, when the count was never stored.
     */
    public long getCoinsBalance() {
        long balance;
        if (!isValid()) {
            balance = 0;
        } else {
            balance = balanceObject.getLong(KEY_BALANCE);
            String id = getUserId();
            SimonLog.debug(TAG, "Coins balance for user id " + id + ": " + balance);
        }
        return balance;
    }

    /**
     * Queues an increment on the row. The in-memory value reflects it at once, but it only reaches
     * the server on the next save(). Before the row loads, the call has no effect.
     */
    public void addCoins(long numOfCoins) {
        SimonLog.debug(TAG, ">>addCoins, valid = " + isValid() + " , amount "+numOfCoins+" current "+this.getCoinsBalance());
        if (isValid()) {
            String id = getUserId();
            SimonLog.info(TAG, "Add coins for user id " + id);
            balanceObject.increment(KEY_BALANCE, numOfCoins);
            SimonLog.debug(TAG, "<<addCoins, valid = " + isValid() + " , current "+this.getCoinsBalance());
        }
    }

    /**
     * Moves the amount in two counters at once: balance down and total spent up. Example: balance
     * 50 and spent 20, then spending 15, gives balance 35 and spent 35. Needs save() to persist.
     */
    public void spendCoins(long numOfCoins) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.info(TAG, "Spend " + numOfCoins + " coins for user id " + id);
            balanceObject.increment(KEY_BALANCE, -numOfCoins);
            balanceObject.increment(KEY_TOTAL_SPENT, numOfCoins);
        }
    }

    public long getTotalCoinsSpent() {
        long totalSpent = 0;
        if (!isValid()) {
            totalSpent = 0;
        } else {
            totalSpent = balanceObject.getLong(KEY_TOTAL_SPENT);
            String id = getUserId();
            SimonLog.debug(TAG, "Total coins spent for user id " + id + ": " + totalSpent);
        }
        return totalSpent;
    }

    /**
     * Like the other string and date getters below, returns null when the row is not loaded.
     * getString and getDate also give null for an absent key.
     */
    public String getCurrentSubscription() {
        String currentSubscription;
        if (!isValid()) {
            currentSubscription = null;
        } else {
            currentSubscription = balanceObject.getString(KEY_CURRENT_SUBSCRIPTION);
            String id = getUserId();
            SimonLog.debug(TAG, "Get current Subscription for user id " + id + ": " + currentSubscription);
        }
        return currentSubscription;
    }

    /**
     * Like the setters below, this only changes the local row, so callers must call save to
     * persist it.
     */
    public void setCurrentSubscription(String currentSubscription) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.debug(TAG, "Set current Subscription for user id " + id + ": " + currentSubscription);
            balanceObject.put(KEY_CURRENT_SUBSCRIPTION, currentSubscription);
        }
    }

    public String getCurrentSubscriptionOrder() {
        String currentSubscriptionOrder;
        if (!isValid()) {
            currentSubscriptionOrder = null;
        } else {
            currentSubscriptionOrder = balanceObject.getString(KEY_CURRENT_SUBSCRIPTION_ORDER);
            String id = getUserId();
            SimonLog.debug(TAG, "Get current Subscription order for user id " + id + ": " + currentSubscriptionOrder);
        }
        return currentSubscriptionOrder;
    }

    public void setCurrentSubscriptionOrder(String currentSubscriptionOrder) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.debug(TAG, "Set current Subscription order for user id " + id + ": " + currentSubscriptionOrder);
            balanceObject.put(KEY_CURRENT_SUBSCRIPTION_ORDER, currentSubscriptionOrder);
        }
    }

    public Date getCurrentSubscriptionStartDate() {
        Date currentSubscriptionStartDate;
        if (!isValid()) {
            currentSubscriptionStartDate = null;
        } else {
            currentSubscriptionStartDate = balanceObject.getDate(KEY_CURRENT_SUBSCRIPTION_START_DATE);
            String id = getUserId();
            SimonLog.debug(TAG, "Get current Subscription start date for user id " + id + ": " + String.valueOf(currentSubscriptionStartDate));
        }
        return currentSubscriptionStartDate;
    }

    public void setCurrentSubscriptionStartDate(Date currentSubscriptionStartDate) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.debug(TAG, "Set current Subscription start date for user id " + id + ": " + String.valueOf(currentSubscriptionStartDate));
            balanceObject.put(KEY_CURRENT_SUBSCRIPTION_START_DATE, currentSubscriptionStartDate);
        }
    }

    public Date getNextRenewalDate() {
        Date nextRenewalDate;
        if (!isValid()) {
            nextRenewalDate = null;
        } else {
            nextRenewalDate = balanceObject.getDate(KEY_NEXT_RENEWAL_DATE);
            String id = getUserId();
            SimonLog.debug(TAG, "Get next renewal date for user id " + id + ": " + String.valueOf(nextRenewalDate));
        }
        return nextRenewalDate;
    }

    public void setNextRenewalDate(Date nextRenewalDate) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.debug(TAG, "Set next renewal date for user id " + id + ": " + String.valueOf(nextRenewalDate));
            balanceObject.put(KEY_NEXT_RENEWAL_DATE, nextRenewalDate);
        }
    }

    public Date getCurrentSubscriptionExpirationDate() {
        Date currentSubscriptionExpirationDate;
        if (!isValid()) {
            currentSubscriptionExpirationDate = null;
        } else {
            currentSubscriptionExpirationDate = balanceObject.getDate(KEY_CURRENT_SUBSCRIPTION_EXPIRATION_DATE);
            String id = getUserId();
            SimonLog.debug(TAG, "Get current subscription expiration date for user id " + id + ": " + String.valueOf(currentSubscriptionExpirationDate));
        }
        return currentSubscriptionExpirationDate;
    }

    public void setCurrentSubscriptionExpirationDate(Date currentSubscriptionExpirationDate) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.debug(TAG, "Set current subscription expiration date for user id " + id + ": " + String.valueOf(currentSubscriptionExpirationDate));
            balanceObject.put(KEY_CURRENT_SUBSCRIPTION_EXPIRATION_DATE, currentSubscriptionExpirationDate);
        }
    }

    public Date getAdFreeExpirationDate() {
        Date adFreeExpirationDate;
        if (!isValid()) {
            adFreeExpirationDate = null;
        } else {
            adFreeExpirationDate = balanceObject.getDate(KEY_AD_FREE_EXPIRATION_DATE);
            String id = getUserId();
            SimonLog.debug(TAG, "Get ad free expiration date for user id " + id + ": " + String.valueOf(adFreeExpirationDate));
        }
        return adFreeExpirationDate;
    }

    public void setAdFreeExpirationDate(Date adFreeExpirationDate) {
        if (isValid()) {
            String id = getUserId();
            SimonLog.debug(TAG, "Set ad free expiration date for user id " + id + ": " + String.valueOf(adFreeExpirationDate));
            balanceObject.put(KEY_AD_FREE_EXPIRATION_DATE, adFreeExpirationDate);
        }
    }

    /**
     * True only when the row is loaded, has the key and holds true. An absent key reads as false.
     */
    public boolean didShareRecord() {
        if (isValid() && balanceObject.has(KEY_DID_SHARE_RECORD) && balanceObject.getBoolean(KEY_DID_SHARE_RECORD)) {
            return true;
        }
        return false;
    }

    /**
     * Because getBoolean reads an absent key as false, the condition holds exactly when the row is
     * loaded and the key is absent. The flag is then written and saved at once, so the first call
     * stores true and later calls do nothing.
     */
    public void sharedRecord() {
        if (isValid() && !balanceObject.has(KEY_DID_SHARE_RECORD) && !balanceObject.getBoolean(KEY_DID_SHARE_RECORD)) {
            balanceObject.put(KEY_DID_SHARE_RECORD, true);
            save();
        }
    }

    public boolean didConnectToFacebook() {
        if (isValid() && balanceObject.has(KEY_DID_CONNECT_TO_FACEBOOK) && balanceObject.getBoolean(KEY_DID_CONNECT_TO_FACEBOOK)) {
            return true;
        }
        return false;
    }

    public boolean didAwardedForEmailVerification() {
        if (isValid() && balanceObject.has(KEY_VERIFICATION_AWARDED) && balanceObject.getBoolean(KEY_VERIFICATION_AWARDED)) {
            return true;
        }
        return false;
    }
    /**
     * Sets and saves on every call, with no check of the current value.
     */
    public void awardedForEmailVerification() {
        if (isValid()) {
            balanceObject.put(KEY_VERIFICATION_AWARDED, true);
            save();
        }
    }

    public void connectedToFacebook() {
        // Same absent-key test as sharedRecord: it writes and saves only when the key has never
        // been stored.
        if (isValid() && !balanceObject.has(KEY_DID_CONNECT_TO_FACEBOOK) && !balanceObject.getBoolean(KEY_DID_CONNECT_TO_FACEBOOK)) {
            balanceObject.put(KEY_DID_CONNECT_TO_FACEBOOK, true);
            save();
        }
    }

    public boolean didLikeUsOnFacebook() {
        if (isValid() && balanceObject.has(KEY_DID_LIKE_US_ON_FACEBOOK) && balanceObject.getBoolean(KEY_DID_LIKE_US_ON_FACEBOOK)) {
            return true;
        }
        return false;
    }

    public void likeUsOnFacebook() {
        // Writes when the key is absent or holds false, so a stored false can be turned to true.
        if (isValid() && (!balanceObject.has(KEY_DID_LIKE_US_ON_FACEBOOK) || !balanceObject.getBoolean(KEY_DID_LIKE_US_ON_FACEBOOK))) {
            balanceObject.put(KEY_DID_LIKE_US_ON_FACEBOOK, true);
            save();
        }
    }

    /**
     * Like awardedForEmailVerification, this writes and saves on every call without reading the
     * current value.
     */
    public void googlePlusOne() {
        if (isValid()) {
            balanceObject.put(KEY_DID_GOOGLE_PLUS_ONE, true);
            save();
        }
    }

    public boolean didGooglePlusOne() {
        if (isValid() && balanceObject.has(KEY_DID_GOOGLE_PLUS_ONE) && balanceObject.getBoolean(KEY_DID_GOOGLE_PLUS_ONE)) {
            return true;
        }
        return false;
    }

    /**
     * ParseObject.add appends without removing duplicates, so buying the same item twice stores it
     * twice. The change is not saved here.
     */
    public void bought(String item) {
        if (isValid()) {
            balanceObject.add(KEY_BOUGHT_ITEMS_ARRAY, item);
        }
    }

    /**
     * Returns the list as read from the row, or null when the key is absent.
     */
    public List<String> getBoughtItems() {
        return balanceObject.getList(KEY_BOUGHT_ITEMS_ARRAY);
    }

    /**
     * Persists on a new thread through BalanceSaveTask and returns immediately. Nothing is written
     * when the row is not loaded.
     */
    public void save() {
        if (isValid()) {
            Thread thread = new Thread(new BalanceSaveTask(this));
            thread.start();
        }
    }

    /**
     * True exactly when balanceObject is set. Each failed check logs a debug line, so repeated
     * calls on an unloaded wrapper log repeatedly.
     */
    public boolean isValid() {
        boolean valid = balanceObject != null;
        if (!valid) {
            SimonLog.debug(TAG, "Balance table wrapper is invalid");
        }
        return valid;
    }
}
