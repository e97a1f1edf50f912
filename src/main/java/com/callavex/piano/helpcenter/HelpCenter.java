/*
 * Loads help-center content on a worker thread and turns it into a map from section name to help
 * items. fetchData hands a HelpDataFetcher to a fresh single-thread executor. The fetcher gets the
 * JSON text, from storage or from fetchRawData, runs parseData on it, and reports the result
 * through the callback. The JSON root is an object whose keys are section names, each holding an
 * array of objects that Gson maps to HelpItem.
 */
package com.callavex.piano.helpcenter;

import com.callavex.piano.SimonApplication;
import com.callavex.piano.utils.HttpUtils;
import com.callavex.piano.utils.ResultCallback;
import com.callavex.piano.utils.SimonLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpCenter {

    static final String TAG = HelpCenter.class.getSimpleName();

    public static void fetchData(final HelpCenter.FetchHelpDataCallback callback) {

        // Each call builds its own executor. shutdown() right after execute still lets the queued
        // fetch run, and afterwards the thread ends, so no executor outlives the call.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new HelpDataFetcher(callback));
        executor.shutdown();
    }

    /**
     * Falls back to the bundled copy, assets/piano_support.json, when the download fails.
     */
    public static String fetchRawData(String url) throws IOException {

        try {
            HttpUtils.BaseResponse response = HttpUtils.httpGET(url);
            // A response carrying an error, or any exception from the request, falls through to
            // the bundled asset below. IOException escapes only when opening or reading that asset
            // fails.
            if (response.error == null) {
                return response.response;
            }
        } catch (Exception e) {
            SimonLog.error(TAG, e.getMessage());
        }
        return HttpUtils.convertStreamToString(SimonApplication.getInstance().getAssets().open("piano_support.json"), "UTF-8");
    }

    public static HashMap<String, List<HelpItem>> parseData(String rawData) throws JSONException {

        JSONObject jsonRoot = new JSONObject(rawData);
        Iterator<String> rootKeys = jsonRoot.keys();
        // HashMap keeps no key order, so the sections come back in no fixed order.
        HashMap<String, List<HelpItem>> result = new HashMap<>();
        while (rootKeys.hasNext()) {

            String currentKey = rootKeys.next();
            JSONArray jsonValue = jsonRoot.optJSONArray(currentKey);
            result.put(currentKey, parseItems(jsonValue));
        }

        return result;
    }

    private static List<HelpItem> parseItems(JSONArray jsonArray) {

        List<HelpItem> items = new ArrayList<>();

        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject item = jsonArray.optJSONObject(i);

            // Each element is turned back into JSON text so Gson can fill description, url and
            // emailSubject by their serialized names; a new Gson is built for every item.
            items.add(new Gson().fromJson(item.toString(), HelpItem.class));
        }

        return items;
    }

    public interface FetchHelpDataCallback extends ResultCallback<HashMap<String, List<HelpItem>>> {
    }
}
