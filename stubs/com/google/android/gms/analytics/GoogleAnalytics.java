/*
 * Plain stand-in for Google Analytics (com.google.android.gms.analytics): the served versions
 * either hold no classes or cannot live beside the served Play Services. Hands out trackers.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    public Tracker newTracker(int configResId) {
        return new Tracker(String.valueOf(configResId));
    }
}
