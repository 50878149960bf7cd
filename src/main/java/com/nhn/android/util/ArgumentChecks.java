/*
 * Small argument checks that return booleans. Only checkNotNull logs, and only checkRange throws.
 * Ranges are half-open.
 */
package com.nhn.android.util;

import android.graphics.Rect;

public class ArgumentChecks {
	public static boolean isValid(Object object) {
		return object != null;
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * Logs a null argument and reports whether the argument is there.
	 */
	public static boolean checkNotNull(Object object) {
		if (object == null) {
			DebugLog.log("ArgumentChecks", "unexpected null argument");
			return false;
		}
		return true;
	}

	/**
	 * Tests only that the array is not null.
	 */
	public static boolean isInRange(int[] array) {
		return array != null;
	}

	public static boolean isInRange(Rect rect) {
		return rect != null;
	}

	/**
	 * low <= value < high
	 */
	public static boolean isInRange(int value, int low, int high) {
		// With low 0 and high 10, the value 0 passes and the value 10 fails.
		return value >= low && value < high;
	}

	public static void checkRange(int value, int low, int high) {
		if (!isInRange(value, low, high)) {
			// For example, the message reads "10 not in [0, 10)".
			throw new IndexOutOfBoundsException(value + " not in [" + low + ", " + high + ")");
		}
	}
}
