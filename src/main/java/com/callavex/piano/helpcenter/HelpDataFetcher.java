/*
 * Runnable run by HelpCenter.fetchData off the main thread. It prefers the raw JSON held in
 * settings, downloads it only when none is stored, parses it, and passes either the section map or
 * the failure to the callback on the UI thread.
 */
package com.callavex.piano.helpcenter;

import com.callavex.piano.SimonSettings;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;

import java.util.HashMap;
import java.util.List;

final class HelpDataFetcher implements Runnable {

    final HelpCenter.FetchHelpDataCallback callback;

    HelpDataFetcher(HelpCenter.FetchHelpDataCallback callback) {

        this.callback = callback;
    }

    @Override
    public final void run() {

        try {
            // Prefer cached raw data; download only when none is stored
            String rawData = SimonSettings.getInstance().getHelpCenterRawData();
            if (rawData == null) {
                rawData = HelpCenter.fetchRawData(SimonSettings.getInstance().getHelpCenterUrl());
            }

            HashMap<String, List<HelpItem>> data = HelpCenter.parseData(rawData);

            // On success the callback gets the data with a null error.
            ResultCallback.UiThread.execute(callback, data, null);
        } catch (Throwable e) {

            SimonLog.error(HelpCenter.TAG, e.getMessage());

            // Any Throwable ends here, including JSON and IO failures, so the callback always
            // hears back, with null data and the error.
            ResultCallback.UiThread.execute(callback, null, e);
        }
    }
}
