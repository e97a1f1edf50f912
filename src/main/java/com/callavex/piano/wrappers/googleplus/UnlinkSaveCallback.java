/*
 * Passes a Parse save result straight to an UnlinkCallback, with null meaning success. The
 * callback must not be null, since done calls it without a check.
 */
package com.callavex.piano.wrappers.googleplus;

import com.callavex.piano.wrappers.googleplus.GooglePlusHelper.UnlinkCallback;
import com.parse.ParseException;
import com.parse.SaveCallback;

final class UnlinkSaveCallback implements SaveCallback {
    UnlinkSaveCallback(UnlinkCallback callback) {
          this.callback = callback;
       }

    final UnlinkCallback callback;
      @Override
      public final void done(ParseException e) {
          callback.done(e);
      }
  }
