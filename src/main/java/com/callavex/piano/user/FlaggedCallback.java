/*
 * SimonUser callback that forwards success and exception unchanged to the wrapped callback; a null
 * wrapped callback would throw when done runs.
 */
package com.callavex.piano.user;

import com.callavex.piano.SimonException;

final class FlaggedCallback extends SimonUser.Callback {
    final boolean flag;
    final SimonUser.Callback callback;

    FlaggedCallback(boolean flag, SimonUser.Callback callback) {
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public final void done(boolean success, SimonException exception) {
        callback.done(success, exception);
    }
}
