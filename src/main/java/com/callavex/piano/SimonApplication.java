/*
 * Android application object that publishes itself as a static instance, initializes analytics,
 * Parse, push notifications and tweening in onCreate, and starts the Ogg decoder that the decoder
 * methods then delegate to. Activity tracking fields are package-visible and are not assigned
 * anywhere in this class; isOnBackground, getCurrentActivity and getActivitiesStack only read
 * them. Static helpers open the store page with a browser fallback and check for an active
 * network.
 */
package com.callavex.piano;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.PowerManager;
import android.support.multidex.MultiDexApplication;

import aurelienribon.tweenengine.Tween;

import com.callavex.piano.audio.oggdecoder.OggDecoderManager;
import com.callavex.piano.user.InstallationTableWrapper;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.SimonLog;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.pushnotifications.PushNotificationsWrapper;
import com.parse.Parse;
import com.parse.ParseFacebookUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SimonApplication extends MultiDexApplication {
    static final String logTag = SimonApplication.class.getSimpleName();
    /**
     * Set in the constructor, so getInstance returns null until the system constructs the
     * application; isNetworkConnected depends on it.
     */
    private static SimonApplication instance;
    private boolean appInitialized;
    /**
     * Held in memory only, so every new process starts with true until resetFirstRun is called.
     */
    private boolean firstRun = true;
    private OggDecoderManager oggDecoderManager;

    Activity currentActivity;
    int startedActivityCount;
    /**
     * A set, so each activity class appears at most once and the order is not launch order.
     */
    final Set<Class<? extends Activity>> activitiesStack = new HashSet<>();
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ApplicationLifecycleCallbacks(this);

    public SimonApplication() {
        super();
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        AnalyticsWrapper.initTrackingSystem(this);
        // Parse is initialized before the calls that follow it; ParseFacebookUtils.initialize
        // requires Parse to be initialized already.
        Parse.initialize(new Parse.Configuration.Builder(this).applicationId(SimonConstants.PARSE_APPLICATION_ID)
                .clientKey(SimonConstants.PARSE_CLIENT_ID).server(SimonConstants.PARSE_SERVER_URL).build());
        InstallationTableWrapper.fill();
        PushNotificationsWrapper.enablePushNotifications(this);
        ParseFacebookUtils.initialize("YOUR_FACEBOOK_APP_ID");
        // Tweens created after this may use at most five waypoints each.
        Tween.setWaypointsLimit(5);
        // now fetch advertising ID
        DeviceUtils.fetchAdvertisingId(null);
        // Created only here, so the decoder methods throw NullPointerException if called before
        // onCreate.
        oggDecoderManager = new OggDecoderManager();
        oggDecoderManager.runOggDecoder();

        SimonLog.debug(logTag, "AppFolder = " + SimonConstants.SIMON_APPLICATION_FOLDER);
    }

    public boolean isAppInitialized() {
        return appInitialized;
    }

    public void setAppIsInitialized() {
        this.appInitialized = true;
    }

    public boolean isDecoderRunning() {
        return oggDecoderManager.isDecoderRunning();
    }

    public void pauseDecoder() {
        oggDecoderManager.pauseDecoder();
    }

    public void resumeDecoder() {
        oggDecoderManager.resumeDecoder();
    }

    public boolean isFirstRun() {
        return firstRun;
    }

    public void resetFirstRun() {
        firstRun = false;
    }

    public static SimonApplication getInstance() {
        return instance;
    }

    public static void openMarketPlacePage(final Context context) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final String appPname = context.getPackageName();
        // Tries the store URL with the package name appended; if nothing handles it, retries with
        // the browser URL, and logs only when both fail.
        i.setData(Uri.parse(SimonSpecificConstants.RATE_ME_URL_MARKET + appPname));
        if(!tryStartActivity(i, context)) {
            i.setData(Uri.parse(SimonSpecificConstants.RATE_ME_URL_BROWSER + appPname));
            if(!tryStartActivity(i, context))
                SimonLog.error(logTag, "User heven't Market (Google play) and web browser");
        }
    }

    public static boolean isNetworkConnected() {
        final ConnectivityManager connMgr = (ConnectivityManager) SimonApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Any active network counts, regardless of whether it reports itself connected;
        // getActiveNetworkInfo returns null when there is no default network.
        return (networkInfo != null);
    }

    private static boolean tryStartActivity(final Intent intent, final Context context) {
        try {
            context.startActivity(intent);
            return true;
        } catch (final ActivityNotFoundException ignore) {
            return false;
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isOnBackground() {
        // Zero or a negative count both mean no started activity.
        return (startedActivityCount <= 0);
    }

    public List<Class<? extends Activity>> getActivitiesStack() {
        // Returns a copy, so callers cannot change the tracked set.
        return new ArrayList<>(activitiesStack);
    }

    public String getApplicationVersion() {
        String versionName;
        try {
            final PackageInfo pInfo = getPackageManager()
                    .getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (final PackageManager.NameNotFoundException e1) {
            SimonLog.error(logTag,
                    e1.getMessage(), e1);
            e1.printStackTrace();
            // Fallback version string when the package manager cannot find this package.
            versionName = "1.0.0";
        }
        return versionName;
    }

    /**
     * determines that application was brought to background
     * @return {@code true} if is was brought to background and {@code false} otherwise
     */
    public boolean isApplicationBroughtToBackground() {
        // A screen that is off counts as background without checking tasks.
        final PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        //noinspection deprecation
        if (!pm.isScreenOn())
            return true;
        final ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        // Otherwise background means the top activity of the first running task belongs to another
        // package; an empty task list returns false.
        return (!tasks.isEmpty()) && (!tasks.get(0).topActivity
                .getPackageName().equals(this.getPackageName()));
    }
}
