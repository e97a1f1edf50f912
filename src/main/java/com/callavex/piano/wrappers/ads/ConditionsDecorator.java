/*
 * Allows show only when there is no subscription, pre-rolls are enabled, enough songs have been
 * played and enough time has passed since the last pre-roll. A successful show records the current
 * time. That restarts the interval and also stops AdProviderFactory from adding the dialog to
 * later chains.
 */
package com.callavex.piano.wrappers.ads;

import android.app.Activity;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.user.SubscriptionsHelper;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.DateUtils;
import com.callavex.piano.utils.SimonLog;

public class ConditionsDecorator extends AdProviderDecorator {

    private static final String TAG = ConditionsDecorator.class.getSimpleName();

    public ConditionsDecorator(AdProvider wrappedProvider) {
        super(wrappedProvider);
    }

    @Override
    public boolean show(Activity hostActivity) {
        boolean result = false;
        if (canShow()){
            result = super.show(hostActivity);
            if (result){
                // Any true result counts here, including the dialog layer returning true before
                // the ad itself has played.
                SimonSettings.getInstance().setLastPreRollTimeInSeconds(DateUtils.getCurrentTimeInSeconds());
            }
        } else {
            SimonLog.debug(TAG, ">> show false");
        }
        return result;
    }

    protected boolean canShow() {
        boolean result = false;
        SimonLog.debug(TAG, ">> canShow?");
        boolean isPreRollsEnabled = SimonSettings.getInstance().isPreRollsEnabled();
        boolean minSongsBeforePreroll = MySongs.getPlayedSongs().size() >= SimonSettings.getInstance().minSongsBeforePreroll();
        // The comparison is strict. Example: with a 300 second minimum, a last pre-roll at 1000
        // and now at 1300, the difference is 300 and fails; at 1301 it passes.
        boolean minPreRollInterval = (DateUtils.getCurrentTimeInSeconds() - SimonSettings.getInstance().getLastPrerollTimeInSeconds()) > SimonSettings.getInstance().minTimeBetweenPrerollsInSeconds();
        SimonLog.debug(TAG, String.format("<< canShow isPreRollsEnabled=%b,minSongsBeforePreroll=%b,minInterval=%b",
                isPreRollsEnabled,minSongsBeforePreroll, minPreRollInterval ));
        // The subscription check is not logged above, so a subscriber can see all three logged
        // flags true and still get false.
        if ((!SubscriptionsHelper.hasSubscription()) && (isPreRollsEnabled && minSongsBeforePreroll )&& minPreRollInterval) {
            result = true;
        }
        return result;
    }
}
