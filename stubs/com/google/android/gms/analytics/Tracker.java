/*
 * Plain stand-in for Google Analytics (com.google.android.gms.analytics): a tracker that logs each
 * hit, with the screen name it carries, and keeps the hits it sent. Nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    private final String trackingId;
    private String screenName;
    private final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        if (screenName != null) sent.put("&cd", screenName);
        hits.add(sent);
        Log.d("GoogleAnalytics", trackingId + " " + sent);
    }

    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(hits);
    }
}
