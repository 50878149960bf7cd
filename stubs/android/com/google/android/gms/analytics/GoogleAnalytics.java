package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' GoogleAnalytics (the analytics service is outside this project and
 * its library is not served by Maven Central). It hands out trackers that log their hits locally.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read: the stand-in sends nothing anywhere. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
