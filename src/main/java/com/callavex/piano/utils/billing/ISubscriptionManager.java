/*
 * Declares what a subscription purchase manager offers the app's screens: setup through initialize
 * and initPurchases, hooks that mirror an activity's onStart, onResume and onActivityResult, and
 * handling of a tapped purchase item with its source. Implementations are given the current
 * Activity through setActivity and an update callback through setUpdateSubscriptionCallback, and
 * isPurchaseInitialized lets callers check whether setup has completed.
 */
package com.callavex.piano.utils.billing;

import com.callavex.piano.user.SubscriptionsHelperBase$UpdateSubscriptionCallback;

import com.callavex.piano.ui.fragments.PurchaseBaseFragment$PurchaseInitListener;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.callavex.piano.ui.fragments.PurchaseBaseFragment;
import com.callavex.piano.user.SubscriptionsHelperBase;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;

public interface ISubscriptionManager {
    void initPurchases(PurchaseBaseFragment$PurchaseInitListener purchaseInitListener);

    void initialize(Context context);

    void onSubscriptionClicked(Activity mActivity, PurchaseItemWrapper itemWrapper, String source);

    boolean showPurchaseSetupFailed(FragmentActivity pActivity, int errorCode);

    void setActivity(Activity activity);

    boolean onActivityResult(int requestCode, int resultCode);

    boolean onResumeDialogActionRequired();

    void onResume();

    void setUpdateSubscriptionCallback(SubscriptionsHelperBase$UpdateSubscriptionCallback updateSubscriptionCallback);

    boolean isPurchaseInitialized();

    void onStart();
}
