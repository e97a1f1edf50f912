/*
 * After a Parse save, runs the given runnable whether or not the save failed; the exception is not
 * examined.
 */
package com.callavex.piano.ui.fragments;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class SaveDoneRunnableCallback implements SaveCallback {

    final AccountUpdateFragment fragment;
    final Runnable callback;

    SaveDoneRunnableCallback(AccountUpdateFragment fragment, Runnable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public final void done(ParseException exception) {
        // A null runnable means nothing runs.
        if (this.callback != null) {
            this.callback.run();
        }
    }
}
