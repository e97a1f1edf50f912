/*
 * Prepares each test's application before SimonApplication's own start runs. The onCreate override
 * grants the manifest's permissions and gives MediaPlayer a media answer. It then puts every
 * static field listed in NEW_PROCESS back to its start value by reflection, empties two AdColony
 * lists and the recent high-score results, and only then calls super.onCreate, so the app's own
 * start sees that reset state.
 */
package com.callavex.piano;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.callavex.piano.audio.SoundfontManager;
import com.callavex.piano.ui.activities.LoadingActivity;
import com.callavex.piano.ui.fragments.SongbookFragment;
import com.callavex.piano.ui.uiutils.PopupsHelper;
import com.callavex.piano.user.BalanceTableWrapper;
import com.callavex.piano.user.SimonUser;
import com.callavex.piano.user.songs.MySongs;
import com.callavex.piano.utils.DeviceUtils;
import com.callavex.piano.utils.LanguageUtils;
import com.callavex.piano.utils.SubscriptionManager;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.callavex.piano.wrappers.InAppPurchaseWrapper;
import com.callavex.piano.wrappers.ads.AdColonyWrapper;
import com.callavex.piano.wrappers.ads.FacebookBannerAdWrapper;
import com.callavex.piano.wrappers.ads.SponsorpayWrapper;
import com.callavex.piano.wrappers.ads.VungleWrapper;
import com.callavex.piano.wrappers.analytics.AnalyticsWrapper;
import com.callavex.piano.wrappers.facebook.FacebookHelper;
import com.callavex.piano.wrappers.googleplus.GooglePlusHelper;
import com.facebook.Session;
import com.jirbo.adcolony.AdColony;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.WeakHashMap;

/**
 * SimonApplication as the host runs it (robolectric.properties): the permissions the manifest asks
 * for are granted before the app starts, as an install grants them, MediaPlayer gets media, and the
 * statics of the app and of the SDKs in it start as in a new process (one sandbox, and so one set
 * of statics, serves every test, and an earlier test's background work may have set them again).
 */
public class HostApplication extends SimonApplication {

    /**
     * Each row holds a class, the name of one of its static fields, and the value it gets. Most
     * values are null, but some rows restore a non-null start, such as "NO_TRANSACTION", true, -1,
     * 0, false or a WeakHashMap.
     */
    private static final Object[][] NEW_PROCESS = {
            {SimonSettings.class, "instance", null}, {ApplicationSettings.class, "instance", null},
            {SubscriptionManager.class, "instance", null}, {InAppPurchaseWrapper.class, "instance", null},
            {SoundfontManager.class, "instance", null}, {BalanceTableWrapper.class, "cachedInstance", null},
            {AnalyticsWrapper.class, "analytics", null}, {AdColonyWrapper.class, "instance", null},
            {VungleWrapper.class, "instance", null}, {SponsorpayWrapper.class, "enabled", null},
            {SponsorpayWrapper.class, "lastTransactionId", "NO_TRANSACTION"}, {FacebookBannerAdWrapper.class, "visible", true},
            {SimonUser.class, "userSavedListener", null}, {FacebookHelper.class, "pendingCallback", null},
            {GooglePlusHelper.class, "userEmail", null}, {DeviceUtils.class, "advertisingId", null},
            {LoadingActivity.class, "currentActivity", null}, {LoadingActivity.class, "loadingProcessCount", 0},
            {SongbookFragment.class, "lastSelectedPage", -1}, {PopupsHelper.class, "newVersionWasSkipped", false},
            {MySongs.class, "fetching", false}, {LanguageUtils.class, "activitiesNeedingConfigChange", new WeakHashMap<>()},
            {Session.class, "activeSession", null}, {Session.class, "nextLoginError", null}, {AdColony.class, "activity", null},
    };

    @Override
    public void onCreate() {
        // These are granted before super.onCreate, so permission checks made during the app's
        // start pass as they would after an install.
        shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.GET_ACCOUNTS, Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE);
        // Every data source gets a 1000 ms duration with no preparation delay, so any media the
        // app loads plays as a one-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fields are found by name, so a renamed or removed field makes this call throw when the
        // application is created.
        for (Object[] s : NEW_PROCESS) ReflectionHelpers.setStaticField((Class<?>) s[0], (String) s[1], s[2]);
        // Both lists are cleared in place rather than replaced, so each must already exist; a null
        // list would throw here.
        for (String list : new String[] {"zones", "rewardListeners"})
            ((List<?>) ReflectionHelpers.getStaticField(AdColony.class, list)).clear();
        HighscoreTableWrapper.cleanRecentResults();
        // This comes last so the app starts from the state restored above.
        super.onCreate();
    }
}
