package com.callavex.piano;

import com.callavex.piano.utils.leaderboards.HighscoreTableWrapper;
import com.parse.ParseReset;

import java.lang.reflect.Field;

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
        try {
            Field settings = SimonSettings.class.getDeclaredField("instance");
            settings.setAccessible(true);
            settings.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
