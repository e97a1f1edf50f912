/*
 * Base for subscription screens built on a shared subscription manager. onCreate tracks the screen
 * and hands the manager the current activity, and subclasses give the analytics category and an
 * init listener. A subscription click records the item and either shows a no-connection popup or
 * passes the purchase to the manager. A billing result is forwarded to InAppPurchaseState and the
 * manager, whose answer sets a flag that onResume turns into one cancel popup. Setup failures show
 * an error dialog unless the manager handles them, and the drawer indicator is turned back on
 * either way.
 */
package com.callavex.piano.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.DataUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.SubscriptionManager;
import com.callavex.piano.utils.billing.ISubscriptionManager;
import com.callavex.piano.utils.billing.InAppPurchaseState;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.purchase.PurchaseItemWrapper;
import com.gsdfsfa.dfgdgdf.R;

public abstract class PurchaseBaseFragment extends BaseFragment
{
    public static final String BECAME_VIP_ACTION = "became_vip_action";
    private static final String TAG = PurchaseBaseFragment.class.getSimpleName();

    /**
     * Set from onActivityResult and cleared in onResume, so one result gives at most one cancel
     * popup.
     */
    private boolean mShowCancelPopup;
    /**
     * The item from the latest subscription click, set even when the device is offline.
     */
    PurchaseItemWrapper mSelectedItem;
    protected ISubscriptionManager subscriptionManager;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AnalyticsWrapper.getAnalytics().trackScreen(getAnalyticsCategory());
        subscriptionManager = SubscriptionManager.getInstance();
        // The manager comes from getInstance, so it is handed the activity on every create and
        // refers to the current host.
        subscriptionManager.setActivity(getActivity());
    }

    protected void showPurchaseSetupFailed(int responce)
    {
        SimonLog.warning(TAG, ">> showSetupFailed, response = " + responce);
        final FragmentActivity activity = getActivity();
        // With the fragment detached nothing is shown and the drawer is left as it is.
        if(activity != null) {
            
            // The manager gets the first chance, and the generic dialog appears only when it
            // returns false.
            boolean wasHandled = false;
            
            // let subscription manager try to handle
            wasHandled = subscriptionManager.showPurchaseSetupFailed(getActivity(), responce);
            if(!wasHandled) {
            
                // The helper maps the response code to a pair of strings that go to the dialog in
                // order.
                final Pair<String, String> error = SubscriptionsHelper
                        .getErrorMessageFromResponce(activity.getApplicationContext(), responce);
                
                DialogHelper.showInnerErrorDialog(error.first, error.second, activity);            
            }
    
            // unlock side menu
            MainActivity main = (MainActivity) activity;
            main.setDrawerIndicatorEnabled(true);
        }
    }

    /**
     * Week, month and year map to indices 0, 1 and 2 of the settings' item list, so that list
     * needs at least three entries.
     */
    protected PurchaseItemWrapper getWeekPurchaseItem() {
        return SimonSettings.getInstance().getPurchaseItems().get(0);
    }
    
    protected PurchaseItemWrapper getMonthPurchaseItem() {
        return SimonSettings.getInstance().getPurchaseItems().get(1);
    }

    protected PurchaseItemWrapper getYearPurchaseItem() {
        return SimonSettings.getInstance().getPurchaseItems().get(2);
    }
    
    protected void onSubscriptionClicked(PurchaseItemWrapper item)
    {
        AnalyticsWrapper.getAnalytics().trackEvent(getAnalyticsCategory(), "VIP pack clicked", item.getId(), 0);
        mSelectedItem = item;

        // When offline no purchase flow starts, only a popup with the connection message and an OK
        // label.
        if (!SimonApplication.isNetworkConnected())
        {
            BadConnectionPopup popup = BadConnectionPopup.newInstance(getString(R.string.bad_connection_msg_iap_click),
                    getString(R.string.dialog_confirm_report_problem_button_ok), true);
            popup.show(getActivity().getSupportFragmentManager(), null);
        }
        else {
            subscriptionManager.onSubscriptionClicked(getActivity(), item, getAnalyticsCategory());
        }
    }

    protected boolean isPurchaseInitialized()
    {
        // Setup counts as done only when the manager reports it and the item list is neither null
        // nor empty.
        return subscriptionManager.isPurchaseInitialized()
        		&& !DataUtils.isNullOrEmpty(SimonSettings.getInstance().getPurchaseItems());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract PurchaseBaseFragment$PurchaseInitListener getPurchaseInitListener();
    protected abstract String getAnalyticsCategory();

    protected void leaveScreen()
    {
        // Any failure, such as no host activity, is logged and not thrown, so the caller stays on
        // screen.
        try
        {
            final FragmentActivity activity = getActivity();
            activity.getSupportFragmentManager().popBackStack();
        }
        catch (Throwable ignore)
        {
            SimonLog.error(TAG, ignore.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        SimonLog.debug(TAG, ">>onActivityResult reqCode = " + requestCode + ", resCode =  " + resultCode);
        // the billing helper reads the purchase flow's result
        InAppPurchaseState.getInstance().onActivityResult(requestCode, resultCode, data);
        // The manager's return value decides whether the cancel popup appears on the next resume.
        mShowCancelPopup = subscriptionManager.onActivityResult(requestCode, resultCode);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        subscriptionManager.onResume();
        // show the cancel popup requested by the last activity result
        if (mShowCancelPopup)
        {
            // The flag is cleared before showing, so later resumes do not show the popup again.
            mShowCancelPopup = false;
            VipCancelPopup popup = new VipCancelPopup();
            popup.setOnDissmissListener(new PurchaseDismissListener(this));
            popup.show(getActivity().getSupportFragmentManager(), null);
        }
    }
}
