/*
 * Static helpers around the SponsorPay SDK for an offer wall and virtual coin checks. start turns
 * on the enabled flag and starts the SDK. launchOfferWall opens the offer wall for a result, which
 * onActivityResult recognises by its request code. checkEarnedCoins asks the SDK for new coins and
 * reports through a CoinsEarnedCallback. Runtime failures from the SDK are logged or shown in an
 * alert instead of being thrown on.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonException;
import com.callavex.piano.ui.uiutils.DialogHelper;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.gsdfsfa.dfgdgdf.R;
import com.sponsorpay.SponsorPay;
import com.sponsorpay.credentials.SPCredentials;
import com.sponsorpay.publisher.SponsorPayPublisher;
import com.sponsorpay.publisher.currency.SPVirtualCurrencyConnector;

public class SponsorpayWrapper 
{
	
	static final String TAG = SponsorpayWrapper.class.getSimpleName();
	/**
	 * Passed to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int REQUEST_CODE_OFFER_WALL = 5689;

    /**
     * Null until start runs. launchOfferWall and checkEarnedCoins unbox it, so calling either of
     * them first throws NullPointerException.
     */
    private static Boolean enabled = null;
    private static String lastTransactionId = "NO_TRANSACTION";

    public static void start( Activity hostActivity )
    {
        try {
            String uid = null;

            // Only the first call sets the flag, and nothing in this class ever sets it to false.
            if (enabled == null) {
                enabled = true;

                SimonLog.debug(TAG, ">> start , enabled = "+enabled);
            }

            SimonLog.debug(TAG,">> start");

            if(enabled) {
                // Any Throwable from the SDK is caught below, so a failed start still leaves
                // enabled true.
                SponsorPay.start("YOUR_SPONSORPAY_APP_ID", uid, "YOUR_SPONSORPAY_SECURITY_TOKEN", hostActivity);
            }
        }
        catch(Throwable ex)
        {
            SimonLog.error(TAG, "<<start " +ex.getMessage(), ex);
        }

        SimonLog.debug(TAG,"<< start");
    }

	public static void launchOfferWall( Activity hostActivity )
	{
        if (enabled) {
            SimonLog.debug(TAG, ">> launchOfferWall");

            // Reads the credentials that start set up; a RuntimeException from the SDK is shown in
            // an alert and logged.
            try {
                // Creates an Intent to launch the SDK's OfferWall Activity.
                Intent intent = SponsorPayPublisher.getIntentForOfferWallActivity(SponsorPay.getCurrentCredentials().getCredentialsToken(), hostActivity.getApplicationContext(), true, hostActivity.getString(R.string.yokees), null);
                // Launch the OfferWall
                hostActivity.startActivityForResult(intent, REQUEST_CODE_OFFER_WALL);
            } catch (RuntimeException ex) {
                showCancellableAlertBox("Exception from SDK", ex.getMessage(), hostActivity);
                SimonLog.error(TAG, "<< launchOfferWall", ex);
            }

            SimonLog.debug(TAG, "<< launchOfferWall");

        }
	}
	
    /**
     * Shows an AlertDialog built here and then a DialogHelper alert with the same title and
     * message.
     */
    public static void showCancellableAlertBox(final String title, final String message, Activity hostActivity) {
        AlertDialog.Builder alert_builder = new AlertDialog.Builder(hostActivity);
        alert_builder.setTitle(title).setMessage(message)
                .setCancelable(true);

        alert_builder.show();
        DialogHelper.showAlertDialog(title, message, hostActivity);
    }
	
	public static void checkEarnedCoins(CoinsEarnedCallback callback, Activity hostActivity)
	{
        if (enabled) {
            SimonLog.debug(TAG, ">> checkEarnedCoins");

            try {
                SPCredentials credentials = SponsorPay.getCurrentCredentials();
                // The latest transaction id is only logged; the coin result arrives through the
                // listener.
                String latestTransactionId = SPVirtualCurrencyConnector.fetchLatestTransactionId(SimonApplication.getInstance(), credentials.getCredentialsToken());

                // Turns off the SDK's own toast for this coin request.
                SPVirtualCurrencyConnector.shouldShowToastNotification(false);

                SimonLog.debug(TAG, "Latest transaction : " + latestTransactionId);
                SponsorpayCoinsListener listener = new SponsorpayCoinsListener(callback);
                SponsorPayPublisher.requestNewCoins(SimonApplication.getInstance(), listener, hostActivity.getString(R.string.yokees));
            } catch (RuntimeException ex) {
                showCancellableAlertBox("<< checkEarnedCoins", ex.getMessage(), hostActivity);
                // On failure the callback still fires, with 0 coins and the exception wrapped.
                callback.coinsEarned(0, new SimonException(ex));
            }
            SimonLog.debug(TAG, "<< checkEarnedCoins");

        }
	}


    public static void onActivityResult( Activity hostActivity, int requestCode, int resultCode, Intent data )
    {
        // Results with any other request code are ignored.
        if( requestCode == REQUEST_CODE_OFFER_WALL )
        {
            SimonLog.verbose(TAG,"onActivityResult, requestCode = Sponsorpay ,resultCode "+resultCode+", intent "+ data);

            if(Activity.RESULT_CANCELED == resultCode)
            {
                AnalyticsWrapper.getAnalytics().trackEvent("Collect coins","Explore offers pack canceled","",0);
            }

            // The Handler binds to the calling thread's Looper, and the toast runnable runs 3000
            // ms later whatever the result code was.
            Handler handler = new Handler();
            handler.postDelayed(new SponsorpayToastRunnable(hostActivity), 3000);
        }
    }


}
