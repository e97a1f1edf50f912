/*
 * Shows app-level popups and hands text to other apps through chooser intents. checkNewVersion
 * shows the update popup from settings unless the process-wide skip flag, set through
 * setNewVersionWasSkiped, is on. launchEmailClient writes a support email whose body comes from
 * buildSystemInfo and whose attachments are log files named by SimonLog. sendToFriend shares the
 * configured invite text. Apart from settings, the only state is the one static skip flag, which
 * lasts until the process ends or the flag is reset.
 */
package com.callavex.piano.ui.uiutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.fragments.NewVersionPopup;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.SimonLog;
import com.gsdfsfa.dfgdgdf.R;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class PopupsHelper {

    private static final String LOG_TAG = PopupsHelper.class.getSimpleName();

    public static final int REPORT_PROBLEM_REQUEST_CODE = 30;
    public static final int BAD_CONNECTION_REQUEST_CODE = 47836;

    /**
     * Static, so once set it suppresses the popup in every activity for the rest of the process.
     */
    private static boolean newVersionWasSkipped = false;

    public static void setNewVersionWasSkiped(boolean newVersionWasSkiped) {
        PopupsHelper.newVersionWasSkipped = newVersionWasSkiped;
    }

    public static void checkNewVersion(FragmentActivity activity) {
        // Both the skip flag and the new-version alert setting must allow the popup, and settings
        // are read fresh on every call.
        if (!newVersionWasSkipped && SimonSettings.getInstance().getNewVersionAlert()) {
            String[] newVersionDescription;
            SimonSettings settings = SimonSettings.getInstance();
            String descriptionLines = settings.getNewVersionDetails();
            // Each line of the details becomes one entry, so "Fixes\nSpeed" gives two lines, and
            // an empty string gives an empty array.
            newVersionDescription = TextUtils.split(descriptionLines, "\n");
            // The popup receives the negation of the allow-skip setting, so allowSkip false passes
            // true.
            NewVersionPopup newVersionPopup = NewVersionPopup.newInstatnce(newVersionDescription,
                    !settings.getNewVersionAllowSkip(),
                    settings.getNewVersionMessage());
            newVersionPopup.show(activity.getSupportFragmentManager(), null);
        }
    }

    public static void launchEmailClient(Activity activity, String message) {
        // SEND_MULTIPLE is used so that EXTRA_STREAM can carry a list of attachments.
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SimonSettings.getInstance().getSupportEmail()});
        sendIntent.setType("plain/text");

        String string = buildSystemInfo(activity);
        // Attachments are added only when file logging is on; otherwise the email carries just the
        // text.
        if (SimonSettings.getInstance().logToFileEnabled()) {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            File logFile = new File(SimonLog.getLogFilePath());
            // The system log is attached only when the main log exists, while the .1 backup is
            // checked on its own. With only the backup present, the list holds one file.
            if (logFile.exists()) {
                uris.add(Uri.fromFile(logFile));
                logFile = new File(SimonLog.getSystemLogs());
                if (logFile.exists()) {
                    uris.add(Uri.fromFile(logFile));
                }
            } else {
                SimonLog.info(LOG_TAG, "log file was not found");
            }
            logFile = new File(SimonLog.getLogFilePath() + ".1");
            if (logFile.exists()) {
                uris.add(Uri.fromFile(logFile));
                SimonLog.info(LOG_TAG, "attached file " + logFile.getAbsolutePath() + " to email");
            } else {
                SimonLog.info(LOG_TAG, "backup log file was not found");
            }
            // The list is attached even if it ended up empty.
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }

        sendIntent.putExtra(Intent.EXTRA_TEXT, string);
        // The caller's message becomes the subject, and the system report goes in the body.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, message);
        activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.choose_email_app_dialog_title)));
    }

    /**
     * Builds a plain-text report with one "Label: value" line per item. It covers app version,
     * user and installation ids, device and OS details, locale, coin balance and subscription
     * state, followed by the support address and message.
     */
    private static String buildSystemInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        // The version lines are skipped when there is no context or package manager, or when the
        // package lookup fails.
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                try {
                    PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    sb.append("App version: ").append(pInfo.versionName).append("\n");
                    sb.append("App version code: ").append(pInfo.versionCode).append("\n");
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        final ParseUser parseUser = SimonUser.getCurrentUser();
        // Stays 0 when no user is logged in, because the balance is read only for a current user.
        long coinsBalance = 0;
        boolean hasSubscription = SubscriptionsHelper.hasSubscription();
        if (parseUser != null) {
            sb.append("ParseUser id: ").append(parseUser.getObjectId()).append("\n");
            coinsBalance = BalanceTableWrapper.getInstance().getCoinsBalance();
        }
        sb.append("Installation id: ").append(ParseInstallation.getCurrentInstallation().getInstallationId()).append("\n");
        sb.append("Advertising id: ").append(DeviceUtils.tryGetAdvertisingId()).append("\n");
        sb.append("Subscription type: ").append(SimonSettings.getInstance().getCurrentSubscriptionType()).append("\n");
        sb.append("Release: ").append(Build.VERSION.RELEASE).append("\n");
        sb.append("Android API Level: ").append(Build.VERSION.SDK_INT).append("\n");
        sb.append("OS version: ").append(System.getProperty("os.version")).append("\n"); // OS version
        sb.append("Id: ").append(Build.ID).append("\n");
        sb.append("Device: ").append(Build.MODEL).append("\n");
        sb.append("Incremental: ").append(Build.VERSION.INCREMENTAL).append("\n");
        sb.append("Device id: ").append(DeviceUtils.getDeviceId()).append("\n");
        sb.append("Time zone: ").append(DeviceUtils.getTimeZone()).append("\n");
        sb.append("Current time: ").append(new Date()).append("\n");
        sb.append("Language: ").append(DeviceUtils.getLanguage()).append("\n");
        sb.append("Country code: ").append(DeviceUtils.getCountryCode()).append("\n");
        sb.append("Coins amount: ").append(coinsBalance).append("\n");
        sb.append("Has subscription: ").append(hasSubscription).append("\n");
        sb.append("------Audio params-----\n");
        sb.append("Device runtime:" + DeviceUtils.getCurrentRuntimeValue()).append("\n");
        sb.append("Is rooted:" + DeviceUtils.isRooted()).append("\n");
        // The address and message close the report as bare lines with no label.
        sb.append(SimonSettings.getInstance().getSupportEmail()).append("\n");
        sb.append(SimonSettings.getInstance().getSupportEmailMessage()).append("\n");
        return sb.toString();
    }

    public static void sendToFriend(Context context) {
        // A single plain-text share of the configured invite message, offered through a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, SimonSettings.getInstance().getFriendsInviteMessage());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.send_to_friends_chooser_title)));
    }
}
