package com.callavex.piano;

import com.parse.ParseReset;

import parseserver.ParseServer;

/** The Parse server stand-in that PianoTestRunner started, and the reset after each test. */
public final class Host {

    public static final ParseServer SERVER = PianoTestRunner.SERVER;

    private Host() {
    }

    /** Called after each test: the server's data and the SDK's static state start anew. */
    public static void reset() {
        SERVER.reset();
        ParseReset.reset();
    }
}
