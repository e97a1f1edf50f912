package com.parse;

/** Clears the Parse SDK's static state between tests (Parse.destroy is package-private). */
public final class ParseReset {

    private ParseReset() {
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
