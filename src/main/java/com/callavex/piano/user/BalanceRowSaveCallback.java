/*
 * After a newly created Balance row saves without error, reruns the original balance query in the
 * background with no callback. A save error does nothing.
 */
package com.callavex.piano.user;

import com.parse.ParseException;
import com.parse.SaveCallback;

final class BalanceRowSaveCallback implements SaveCallback {
    final BalanceRowHandler parent;

    BalanceRowSaveCallback(BalanceRowHandler balanceRowHandler) {
        this.parent = balanceRowHandler;
    }
    @Override
    public final void done(ParseException ex) {
        if (ex == null) {
            parent.task.query.findInBackground(null);
        }
    }
}
