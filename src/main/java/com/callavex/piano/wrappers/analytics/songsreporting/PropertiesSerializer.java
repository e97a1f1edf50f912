/*
 * Turns a PropertiesObject into pretty-printed JSON that keeps null fields. If Gson throws, it
 * returns a small error object instead of propagating the exception.
 */
package com.callavex.piano.wrappers.analytics.songsreporting;

import com.callavex.piano.utils.SimonLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class PropertiesSerializer {

    private static final String TAG = PropertiesSerializer.class.getSimpleName();

    /**
     * serializeNulls writes unset fields as explicit nulls instead of dropping their keys.
     */
    private static Gson gson = new GsonBuilder().setPrettyPrinting().serializeNulls().create();


    private static String toJsonStringP(PropertiesObject obj) {

        String jsonMessage;
        try {
            jsonMessage = gson.toJson(obj, PropertiesObject.class);
        } catch (final Exception e) {
            SimonLog.error(TAG, e.getMessage());
            // For example, an exception message "boom" yields {"error":"boom"}.
            jsonMessage = String.format("{\"error\":\"%s\"}", e.getMessage());
        }

        return jsonMessage;
    }

    public static String toJsonString(PropertiesObject obj) {
        return toJsonStringP(obj);
    }
}
