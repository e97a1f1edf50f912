package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Google Analytics v3 tracker: nothing leaves the device. Each hit sent, with the
 * values set on the tracker (such as "&cd", the screen name) added, is logged and kept in HITS,
 * where a test can read it.
 */
public class Tracker {
    public static final List<Map<String, String>> HITS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    private final String trackingId;
    private final Map<String, String> values = new HashMap<String, String>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public synchronized void set(String key, String value) {
        values.put(key, value);
    }

    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(values);
        hit.put("&tid", trackingId);
        hit.putAll(params);
        Log.i("GAV3", "hit " + hit);
        HITS.add(hit);
    }
}
