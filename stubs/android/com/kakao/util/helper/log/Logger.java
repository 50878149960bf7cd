package com.kakao.util.helper.log;

import android.util.Log;

/**
 * Stand-in for the Kakao SDK's logger (the SDK is not served here): writes to the Android log.
 */
public class Logger {
    public static void e(String message) {
        Log.e("Kakao", message);
    }
}
