package com.callavex.piano;

import com.callavex.piano.utils.SubscriptionManager;
import com.callavex.piano.utils.billing.InAppPurchaseState;
import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.parse.ParseReset;

import org.robolectric.util.ReflectionHelpers;

import parseserver.ParseServer;

/** The Parse server stand-in that PianoTestRunner started, and the reset after each test. */
public final class Host {

    public static final ParseServer SERVER = PianoTestRunner.SERVER;

    private Host() {
    }

    /**
     * Called after each test: the server's data, the SDK's static state and the app's own caches
     * start anew (one sandbox, and so one set of the app's statics, serves every test).
     */
    public static void reset() {
        SERVER.reset();
        ParseReset.reset();
        HighscoreTableWrapper.cleanRecentResults();
        ReflectionHelpers.setStaticField(SimonSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(SubscriptionManager.class, "instance", null);
        InAppPurchaseState.getInstance().dispose();
    }
}
