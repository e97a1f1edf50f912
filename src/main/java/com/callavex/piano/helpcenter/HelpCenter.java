package com.callavex.piano.helpcenter;

import com.callavex.piano.utils.HttpUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpCenter {

    static final String TAG = HelpCenter.class.getSimpleName();

    /**
     * Runs the fetch on a new single-thread executor, so the caller never waits; the result
     * reaches the callback through HelpDataFetcher.
     */
    public static void fetchData(final HelpCenter$FetchHelpDataCallback callback) {

        Executors.newSingleThreadExecutor().execute(new HelpDataFetcher(callback));
    }

    public static String fetchRawData(String url) {

        return HttpUtils.httpGET(url).response;
    }

    /**
     * Maps each top-level key to its list of items. Every top-level value is expected to be a JSON
     * array of objects.
     */
    public static HashMap<String, List<HelpItem>> parseData(String rawData) throws JSONException {

        JSONObject jsonRoot = new JSONObject(rawData);
        Iterator<String> rootKeys = jsonRoot.keys();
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

            // Gson fills the fields by the @SerializedName keys declared in HelpItem.
            items.add(new Gson().fromJson(item.toString(), HelpItem.class));
        }

        return items;
    }
}
