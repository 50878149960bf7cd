/*
 * Debugging helpers for debug-level Android logging, US-locale time formatting, a sleep that
 * respects interruption, and reading a whole stream into a UTF-8 string.
 */
package com.nhn.android.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DebugLog {
	public static void log(String tag, String message) {
		Log.d(tag, message);
	}

	public static String formatTime(long time, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
	}

	public static void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag, so callers can still see the interruption after this
			// early return.
			Thread.currentThread().interrupt();
		}
	}

	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// Reads until the end of the stream and leaves the stream open for the caller.
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}
}
