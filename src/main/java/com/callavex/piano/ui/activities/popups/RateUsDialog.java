/*
 * Dialog fragment with three buttons that all share one RateUsClickListener built with this
 * dialog. onRateUsClicked branches on the clicked view's id, logs the choice to analytics and
 * closes the dialog.
 */
package com.callavex.piano.ui.activities.popups;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.fragments.SimonDialogFragment;
import com.callavex.piano.ui.uiutils.PopupsHelper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;

/**
 * Asks the user to rate the app. Rating opens the store page, reporting a problem opens an email to
 * support, and every button closes the dialog.
 */
public class RateUsDialog extends SimonDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.rate_us_dialog, container, false);
        AnalyticsWrapper.getAnalytics().trackScreen("Rate Us");
        View.OnClickListener clickListener = new RateUsClickListener(this);
        v.findViewById(R.id.rate_us_btn).setOnClickListener(clickListener);
        v.findViewById(R.id.report_problem).setOnClickListener(clickListener);
        v.findViewById(R.id.no_thanks_btn).setOnClickListener(clickListener);
        setBackgroundColor();
        return v;
    }

    /**
     * Any id other than rate_us_btn or report_problem is treated as "No thanks", so a new button
     * would fall into that branch unless it gets its own check.
     */
    final void onRateUsClicked(View v) {
        if (v.getId() == R.id.rate_us_btn) {
            AnalyticsWrapper.getAnalytics().trackEvent("Rate Us", "Rate us clicked", "", 0L);
            // The rated flag is saved before the store page opens, so it is recorded even if
            // opening the store fails.
            SimonSettings.getInstance().setHasRatedUs();
            SimonApplication.openMarketPlacePage(getActivity());
        } else if (v.getId() == R.id.report_problem) {
            AnalyticsWrapper.getAnalytics().trackEvent("Rate Us", "Report a problem clicked", "", 0L);
            PopupsHelper.launchEmailClient(getActivity(), getString(R.string.rate_us_report));
        } else {
            AnalyticsWrapper.getAnalytics().trackEvent("Rate Us", "No thanks clicked", "", 0L);
        }
        // Reached on every branch, so each of the three buttons closes the dialog.
        dismiss();
    }
}
