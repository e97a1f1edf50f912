package com.callavex.piano.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.fragments.PurchaseBaseFragment$PurchaseInitListener;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.SubscriptionsHelperBase$UpdateSubscriptionCallback;
import com.callavex.piano.utils.billing.ISubscriptionManager;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;

import java.util.Arrays;
import java.util.List;

/**
 * The purchase screens' subscription manager, over InAppPurchaseWrapper: sets billing up, loads
 * the week, month and year items with their prices, and buys the one clicked.
 */
public class SubscriptionManager implements ISubscriptionManager {
    static final String LOG_TAG = SubscriptionManager.class.getSimpleName();
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static SubscriptionManager instance;

    boolean purchaseInitialized;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    @Override
    public void initPurchases(PurchaseBaseFragment$PurchaseInitListener purchaseInitListener) {
        SimonLog.debug(LOG_TAG, ">> initPurchases");
        InAppPurchaseWrapper.getInstance().setup(new PurchaseSetupCallback(this, purchaseInitListener));
    }

    /**
     * Loads the prices of the stored items, or of the week, month and year subscriptions (in
     * that order) when none are stored yet.
     */
    static void initPurchasesAfterSetup(SubscriptionManager manager, PurchaseBaseFragment$PurchaseInitListener listener) {
        List<PurchaseItemWrapper> items = SimonSettings.getInstance().getPurchaseItems();
        if (items.isEmpty()) {
            items = Arrays.asList(newItem(SubscriptionsHelper.WEEK_ID_1, 7),
                    newItem(SubscriptionsHelper.MONTH_ID_1, 30),
                    newItem(SubscriptionsHelper.YEAR_ID_1, 365));
        }
        InAppPurchaseWrapper.getInstance().getItemsPrice(items, new ItemsPriceCallback(manager, listener));
    }

    private static PurchaseItemWrapper newItem(String sku, int days) {
        PurchaseItemWrapper item = new PurchaseItemWrapper(sku);
        item.setDuration(days * DAY_MS);
        return item;
    }

    @Override
    public void initialize(Context context) {
    }

    @Override
    public void onSubscriptionClicked(Activity mActivity, PurchaseItemWrapper itemWrapper, String source) {
        SimonLog.debug(LOG_TAG, ">> onSubscriptionClicked " + itemWrapper.getId());
        InAppPurchaseWrapper.getInstance().buySubscription(mActivity, itemWrapper.getId(),
                new PurchaseFlowCallback(this, itemWrapper, mActivity, source));
    }

    /**
     * Nothing special here: the screen shows its own error dialog.
     */
    @Override
    public boolean showPurchaseSetupFailed(FragmentActivity pActivity, int errorCode) {
        return false;
    }

    /** Unused: every call that needs the activity is given it. */
    @Override
    public void setActivity(Activity activity) {
    }

    /**
     * True when the purchase flow came back cancelled, so the screen offers the cancel popup.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode) {
        return requestCode == InAppPurchaseWrapper.PURCHASE_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED;
    }

    /**
     * The cancel popup's "all access" button may start a purchase only once purchases are set up.
     */
    @Override
    public boolean onResumeDialogActionRequired() {
        return purchaseInitialized;
    }

    @Override
    public void onResume() {
    }

    /** Unused: the subscription is checked by SubscriptionsHelper.updateSubscription. */
    @Override
    public void setUpdateSubscriptionCallback(SubscriptionsHelperBase$UpdateSubscriptionCallback updateSubscriptionCallback) {
    }

    @Override
    public boolean isPurchaseInitialized() {
        return purchaseInitialized;
    }

    @Override
    public void onStart() {
    }
}
