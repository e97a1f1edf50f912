package com.parse;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import bolts.Task;

/** Clears the Parse SDK's static state between tests (Parse.destroy is package-private). */
public final class ParseReset {

    private ParseReset() {
    }

    /** Whether the SDK's background work (its tasks and its network calls) is done. */
    public static boolean idle() {
        return idle(Task.BACKGROUND_EXECUTOR) && idle(ParseRequest.NETWORK_EXECUTOR);
    }

    private static boolean idle(ExecutorService executor) {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
    }

    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
