/*
 * Shows the SponsorPay message from the app's string resources as a long toast on the stored
 * activity; exceptions from building or showing it are logged under the SponsorPay tag.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;
import android.widget.Toast;

import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;

final class SponsorpayToastRunnable implements Runnable {
    SponsorpayToastRunnable(Activity activity) {
        mainActivity = activity;
    }
    @Override
    public final void run() {
        
        // any failure, including errors while logging, is swallowed
        try {
            try {
                // The text is looked up each time run is called, so it follows the activity's
                // current resources.
                Toast.makeText(mainActivity, mainActivity.getString(R.string.sponsorpay_message), Toast.LENGTH_LONG).show();
            } catch(Exception e) {
                SimonLog.error(SponsorpayWrapper.TAG, e.getMessage());
            }
        } catch(Throwable t) {
        }
    }
    
    final Activity mainActivity;
}
