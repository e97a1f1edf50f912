/*
 * Startup screen that runs the initialization the app needs and then moves on to the next screen
 * at most once. Online, it starts a 1.5-second timer, loads the default soundfont on a thread
 * pool, prepares the user and updates subscriptions. The static mark methods let the callback
 * classes set the five readiness flags. startNextActivityIfReady proceeds only when all flags are
 * set and no service message popup is pending, then starts MainActivity or WelcomeActivity and
 * finishes the splash. Dismissals of the bad-connection and service message popups come back
 * through onDismiss, which retries the tasks or the start.
 */
package com.callavex.piano.ui.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import com.crashlytics.android.Crashlytics;
import com.callavex.piano.SimonApplication;
import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.fragments.BadConnectionPopup;
import com.callavex.piano.ui.fragments.ServiceMessagePopup;
import com.callavex.piano.ui.fragments.SimonDialogFragment;
import com.callavex.piano.user.BalanceHelper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.BadConnectionUtils;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.utils.tasks.PrepareDefaultSoundfontTask;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.parse.ParseHelper;
import com.gsdfsfa.dfgdgdf.R;

import egn.daq.hdps.dtn;

import io.fabric.sdk.android.Fabric;

/**
 * Splash activity of the Simon application.
 * This activity does the basic initialization tasks needed by the application prior to the main activity.
 */
public class SplashActivity extends FragmentActivity implements SimonDialogFragment.OnDissmissDialogFramentListener {

    final static String TAG = SplashActivity.class.getSimpleName();

    /**
     * Readiness flags, all five of which startNextActivityIfReady needs to be true. Online they
     * are set through the mark methods; offline, onCreate sets them all at once.
     */
    boolean soundfontLoaded;
    boolean userPrepared;
    boolean splashTimerElapsed;
    boolean subscriptionChecked;
    boolean suggestedUserChecked;
    /**
     * Stops the next activity from being started twice when several steps finish and each calls
     * startNextActivityIfReady.
     */
    private boolean nextActivityStarted;

    /**
     * Extras placed here before the start are copied into the next activity's intent.
     */
    Intent nextExtras = new Intent();

    static boolean markSubscriptionChecked(SplashActivity activity) {
        activity.subscriptionChecked = true;
        return true;
    }

    static boolean markSoundfontLoaded(SplashActivity activity) {
        activity.soundfontLoaded = true;
        // UserPreparedCallback marks this last and does not re-check readiness itself.
        activity.startNextActivityIfReady();
        return true;
    }

    static boolean markUserPrepared(SplashActivity activity) {
        activity.userPrepared = true;
        return true;
    }

    static boolean markSplashTimerElapsed(SplashActivity activity) {
        activity.splashTimerElapsed = true;
        return true;
    }

    // once the config is retrieved, looks up a suggested user only during the first runs of the app
    static void markConfigRetrieved(SplashActivity activity) {
        // When the lookup is skipped, the step counts as done at once; ConfigRetrievedListener
        // re-checks readiness, since this may have been the last flag.
        if (SimonSettings.getInstance().getApplicationRunCount() < 2L) {
            // Once onCreate has incremented the run count, the first launch reads 1 here and the
            // lookup runs. From the second launch on it reads 2 or more, so the step is marked
            // done at once.
            ParseHelper.findSuggestedUser(new SuggestedUserCallback(activity));
        } else {
            SimonLog.info(TAG, "Suggested user checked");
            activity.suggestedUserChecked = true;
        }
    }

    static boolean markSuggestedUserChecked(SplashActivity activity) {
        activity.suggestedUserChecked = true;
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SimonLog.info(TAG, "onCreate");

        super.onCreate(savedInstanceState);

        dtn.sw(this);

        nextActivityStarted = false;

        // initialize crashlytics
        Fabric.with(this, new Crashlytics());

        // show splash screen
        setContentView(R.layout.activity_splash);

        // fetch advertising id
        DeviceUtils.fetchAdvertisingId(null);

        // mark initialized mode
        SimonApplication.getInstance().setAppIsInitialized();

        // There are three paths. Online, all tasks run. Offline for a long time, only the
        // bad-connection popup is shown and the tasks wait for it to be dismissed. Briefly
        // offline, the soundfont and timer still run while the network steps are skipped.
        if (SimonApplication.isNetworkConnected()) { // network available, run all startup tasks

            runRequiredTasks();

        } else if (BadConnectionUtils.isUserDisconnectedLongTime()) { // disconnected for a long time, showing disconnect popup

            SimonLog.info(TAG, "Bad Connnection, long time without connection");
            BadConnectionPopup problemConnectionDialog = BadConnectionPopup.newInstance(getString(R.string.bad_connection_msg_month_pause),
                    getString(R.string.retry), false);
            problemConnectionDialog.setOnDissmissListener(this);
            problemConnectionDialog.show(getSupportFragmentManager(), null);

        } else { // offline mode: load soundfont, start timer and skip the network checks

            loadDefaultSoundfont();
            startSplashTimer();
            // Offline, the timer, user, suggested-user and subscription steps are marked done instead of
            // waiting on the network; the soundfont task has no mark of its own.
            splashTimerElapsed = true;
            userPrepared = true;
            soundfontLoaded = true;
            suggestedUserChecked = true;
            subscriptionChecked = true;
        }

        // The count is read before it is incremented, so the first launch sends 1 and later
        // launches send 0. After the increment the first launch's count is 1, which
        // startNextActivityIfReady checks before awarding the initial coins.
        boolean isFirstLaunch = (SimonSettings.getInstance().getApplicationRunCount() == 0);
        AnalyticsWrapper.getAnalytics().trackEvent("App lifecycle", "App Launched", "", isFirstLaunch ? 1 : 0);
        SimonSettings.getInstance().incrementApplicationRunCount();
        LanguageUtils.init();
    }

    private void runRequiredTasks() {
        SimonLog.info(TAG, ">> runRequiredTasks");

        startSplashTimer();

        // check soundfont
        loadDefaultSoundfont();

        // check user
        SimonUser.prepareUser(this, new UserPreparedCallback(this));

        // update subscriptions
        SubscriptionsHelper.updateSubscription(new SplashSubscriptionCallback(this), getApplicationContext());
        SimonLog.info(TAG, "<< runRequiredTasks");
    }

    @Override
    protected void onResume() {

        super.onResume();

        SubscriptionsHelper.onResume();
    }

    private void startSplashTimer() {
        // new Handler() binds to this thread's looper, so the runnable runs on the main thread
        // after 1500 ms.
        new Handler().postDelayed(new SplashTimerRunnable(this), 1500);
    }

    private void loadDefaultSoundfont() {
        // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing
        // behind them on the default serial executor.
        new PrepareDefaultSoundfontTask(new SplashConfigStarter(this)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Synchronized because more than one completion path reaches it. The flag check turns every
     * call made before the last step finishes into a no-op.
     */
    final synchronized void startNextActivityIfReady() {

        if (soundfontLoaded && userPrepared && splashTimerElapsed && subscriptionChecked && suggestedUserChecked) {

            boolean serviceMessagePopupForDismiss = false;

            // When a popup is shown, it defers the start. This activity becomes its dismiss
            // listener, and onDismiss then either finishes the app or calls this method again.
            ServiceMessagePopup serviceMessagePopup = ServiceMessagePopup.showMessagePopupIfNeed(this);

            if (serviceMessagePopup != null) {

                SimonLog.info(TAG, "Service message popup");
                serviceMessagePopupForDismiss = true;
                serviceMessagePopup.setOnDissmissListener(this);
            }

            if (!serviceMessagePopupForDismiss) {

                if (nextActivityStarted) {
                    return;
                }

                SimonApplication.getInstance().resetFirstRun();
                // Equal to 1 only during the first launch, because onCreate incremented the count
                // from 0. Later launches skip the award.
                if(SimonSettings.getInstance().getApplicationRunCount() == 1) {
                    BalanceHelper.awardWithInitialCoins();
                }

                SimonLog.info(TAG, "Starting next activity");

                // show the welcome screen if the user has not yet signed up, otherwise start the main activity.
                Class<?> nextActivityClass = (SimonSettings.getInstance().isSignupLaterCountGreaterThanMax() || !SimonUser.isLoggedAnonymous()) ? MainActivity.class : WelcomeActivity.class;

                // Goes to MainActivity when the user has put off signing up more than the maximum
                // number of times, or is not an anonymous user; otherwise goes to WelcomeActivity.
                // WelcomeActivity's guest button is what raises that sign-up-later count.
                Intent nextIntent = new Intent(this, nextActivityClass);

                nextIntent.putExtras(nextExtras);

                // Copies data from the intent that launched the splash into the next intent, after
                // the stored extras.
                ParseHelper.passIntentDataToAnotherIntent(this.getIntent(), nextIntent);

                startActivity(nextIntent);

                // The splash is finished so that back from the next screen does not return here.
                // overridePendingTransition must follow startActivity or finish for the fade to
                // apply.
                finish();

                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                nextActivityStarted = true;
            }
        }
    }

    @Override
    public void onDismiss(SimonDialogFragment fragment, Bundle params) {
        SimonLog.info(TAG, ">> onDissmiss");

        if (fragment != null) {

            if (fragment.getClass() == BadConnectionPopup.class) {
                SimonLog.info(TAG, "onDismiss Bad Connnection popup");

                // Dismissing the bad-connection popup retries the startup tasks only when the
                // network is back. Otherwise no task starts and the splash stays as it is.
                if (SimonApplication.isNetworkConnected()) {
                    runRequiredTasks();
                }

            } else if (fragment.getClass() == ServiceMessagePopup.class) {
                SimonLog.info(TAG, "onDismiss Service Message popup");

                // A message marked as terminating the app closes the splash without starting
                // anything; otherwise the start is tried again.
                if (SimonSettings.getInstance().isServiceMessageTerminatesApp()) {

                    try {
                        finish(); // close app
                    } catch (Exception e) {
                        SimonLog.error(TAG, e.getMessage());
                    }
                } else {

                    startNextActivityIfReady();
                }

            }
        }
        SimonLog.info(TAG, "<< onDismiss");
    }
}
