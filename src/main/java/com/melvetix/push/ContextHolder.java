/*
 * Keeps the latest Activity and Context in static fields, which each construction overwrites, so
 * they outlive the holder instance.
 */
package com.melvetix.push;

import android.app.Activity;
import android.content.Context;

/**
 * Context, Activity 를 보관하기 위한 Class
 */
public class ContextHolder {

    private String label = "";
    private static Activity activity;
    private static Context context;

    public ContextHolder(Activity activity, Context context) {
        ContextHolder.activity = activity;
        ContextHolder.context = context;
    }
}
