/*
 * AsyncTask that loads a list through the helper and appends it to helper.mItems. onPreExecute
 * calls startLoading on the UI thread, and doInBackground runs helper.load() off it. onPostExecute
 * then appends the items and calls stopLoading, with the helper's cancel flag checked at each
 * stage.
 */
package com.callavex.piano.utils;

import android.os.AsyncTask;

import java.util.List;

final class LoadListTask extends AsyncTask<Object, Object, List> {

    final LoadHelper helper;

    LoadListTask(LoadHelper helper) {
        this.helper = helper;
    }

    @Override
    protected final List doInBackground(Object[] parameters) {
        if (!helper.isCancelled()) {
            List items = helper.load();
            // The flag is checked again after load because cancellation can happen while loading;
            // a cancelled load returns null, so nothing is appended.
            return helper.isCancelled() ? null : items;
        }
        return null;
    }

    @Override
    protected final void onPostExecute(List loadedItems) {
        if (!helper.isCancelled()) {
            if (loadedItems != null && helper.mItems != null) {
                helper.mItems.addAll(loadedItems);
            }
            // This is skipped when the helper is cancelled, so in that case this task does not
            // pair startLoading with stopLoading.
            helper.stopLoading();
        }
    }

    @Override
    protected final void onPreExecute() {
        helper.startLoading();
    }
}
