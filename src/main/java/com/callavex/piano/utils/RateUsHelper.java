package com.callavex.piano.utils;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.ui.activities.MainActivity;
import com.callavex.piano.ui.activities.popups.RateUsDialog;
import com.callavex.piano.user.songs.MySongs;

import java.util.concurrent.TimeUnit;

/**
 * When to ask for a rating, and asking.
 */
public class RateUsHelper {

    static final String TAG = RateUsHelper.class.getSimpleName();

    /**
     * Never after the user rated; otherwise once the app has run often enough, enough songs were
     * played and the interval (in days) since the last prompt has passed.
     */
    public static boolean canShowRateUs() {
        SimonSettings settings = SimonSettings.getInstance();
        long sinceShown = System.currentTimeMillis() - settings.getRateUsShownTime();
        return !settings.hasRatedUs()
                && settings.getApplicationRunCount() >= settings.getMinRunCountForRateUs()
                && MySongs.getPlayedSongs().size() >= settings.getMinSongsForRateUs()
                && sinceShown >= TimeUnit.DAYS.toMillis(settings.getMinIntervalBetweenRateus());
    }

    public static void showRateUsDialog(MainActivity activity) {
        SimonSettings.getInstance().setRateUsShownTime();
        new RateUsDialog().show(activity.getSupportFragmentManager(), null);
    }
}
