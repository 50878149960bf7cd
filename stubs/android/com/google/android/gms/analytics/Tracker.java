package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker: it stamps each hit with the current screen name and writes
 * it to the log instead of sending it to the analytics service.
 */
public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> stamped = new HashMap<>(hit);
        stamped.put("screen", screenName);
        Log.d("Analytics", stamped.toString());
    }
}
