/*
 * Reads and updates the current device's Parse installation record. getObjectId and getInstallDate
 * read fields with fallbacks, while fill, updateLastNotification and updateUser put fields and
 * save in the background. fill saves with InstallationSaveCallback; the other two go through
 * saveInstallation with InstallationRetryCallback. Each update also stamps lastSession with the
 * current time.
 */
package com.callavex.piano.user;

import android.os.Build;

import com.callavex.piano.utils.SimonLog;
import com.parse.ParseInstallation;
import com.parse.ParseUser;

import java.util.Date;

/**
 * Helper to interact with the _Installation table on Parse.
 */
public class InstallationTableWrapper {

    // FIELDS
    public static final String KEY_APP_IDENTIFIER = "appIdentifier";
    public static final String KEY_OS_VERSION     = "OSVersion";
    public static final String KEY_LAST_SESSION   = "lastSession";
    public static final String KEY_LAST_NOTIFICATION = "lastNotification";
    public static final String KEY_USER           = "user";
    public static final String KEY_HARDWARE       = "hardware";

    static final String TAG = InstallationTableWrapper.class.getSimpleName();

    /**
     * Any exception during lookup is logged, and the empty string is returned in place of an id.
     * An installation with no id yet still returns null from getObjectId.
     */
    public static String getObjectId() {
        String ret = "";
        try {
            ParseInstallation current = ParseInstallation.getCurrentInstallation();
            ret = current.getObjectId();
        } catch (Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * Starts from the current time, so a failed lookup returns now. A successful lookup replaces
     * it with the creation time, which is null for a record not yet saved.
     */
    public static Date getInstallDate() {
        Date ret = new Date();
        try {
            ParseInstallation current = ParseInstallation.getCurrentInstallation();
            ret = current.getCreatedAt();
        } catch (Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
        return ret;
    }

    /**
     * Records the OS release, device model and session time, then saves without waiting. A null
     * installation skips everything.
     */
    public static void fill() {
        final ParseInstallation current = ParseInstallation.getCurrentInstallation();
        if (null != current) {
            current.put(KEY_OS_VERSION, Build.VERSION.RELEASE);
            current.put(KEY_HARDWARE, Build.MODEL);
            current.put(KEY_LAST_SESSION, new Date());

            current.saveInBackground(new InstallationSaveCallback(current));
        }
    }
    public static void updateLastNotification() {
        SimonLog.debug(TAG, ">>> update last notification");
        final ParseInstallation current = ParseInstallation.getCurrentInstallation();
        if (null != current) {
            current.put(KEY_LAST_NOTIFICATION, new Date());
            current.put(KEY_LAST_SESSION, new Date());
            saveInstallation();
        }

    }
    /**
     * Requires both an installation and a signed-in user; otherwise nothing is written and only a
     * debug line is logged.
     */
    public static void updateUser() {
        SimonLog.debug(TAG, ">> update user");
        final ParseInstallation current = ParseInstallation.getCurrentInstallation();
        ParseUser currentUser = SimonUser.getCurrentUser();
        if ((null != current) && (null != currentUser)) {
            SimonLog.debug(TAG, "<> update user updating");
            current.put(KEY_USER, currentUser);
            current.put(KEY_LAST_SESSION, new Date());
            saveInstallation();
        } else {
            SimonLog.debug(TAG, "<> update user failed");
        }
        SimonLog.debug(TAG, "<< update user");
    }

    /**
     * Looks up the current installation again instead of taking it as an argument, and saves it in
     * the background with a retry callback.
     */
    private static void saveInstallation() {
        ParseInstallation installation = ParseInstallation.getCurrentInstallation();
        if (null != installation) {
            installation.saveInBackground(new InstallationRetryCallback(installation));
        }
    }

}
