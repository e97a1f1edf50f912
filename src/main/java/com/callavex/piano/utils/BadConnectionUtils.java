package com.callavex.piano.utils;

import com.callavex.piano.SimonSettings;

/**
 * Decides when the user has been offline long enough to be asked to check their connection.
 */
public class BadConnectionUtils {

    private static final String logTag = BadConnectionUtils.class.getSimpleName();

    /**
     * Checks if user didn't have internet connection for too long
     * and needs to be notified to check his connection
     */
    public static boolean isUserDisconnectedLongTime(){

        long now = System.currentTimeMillis();
        long lastConnectionDate = SimonSettings.getInstance().getLastConnectionDateMillis();
        // Zero or less means no offline start is recorded, so the user counts as connected.
        if (lastConnectionDate <= 0) {
            return false;
        }

        return (now- lastConnectionDate > SimonSettings.getInstance().getMaxOfflineTimeBeforePopupMillis());
    }

}
