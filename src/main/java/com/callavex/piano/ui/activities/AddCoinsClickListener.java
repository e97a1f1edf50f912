/*
 * Handles a click on MainActivity's add-coins navigation entry. It closes the drawer if open,
 * shows the upgrade-to-VIP screen, and logs a "Navigation bar" analytics event with value 0.
 */
package com.callavex.piano.ui.activities;

import android.view.View;

import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;

final class AddCoinsClickListener implements View.OnClickListener {
   final MainActivity activity;

   AddCoinsClickListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.closeDrawerIfOpen();
      this.activity.showUpgradeToVIPFragment();
      AnalyticsWrapper.getAnalytics().trackEvent("Navigation bar", "Add coins clicked", "", 0L);
   }
}
