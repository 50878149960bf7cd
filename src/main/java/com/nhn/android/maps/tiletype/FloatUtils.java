/*
 * Float helpers that compute distances with Math.hypot, narrowed to float, and compare floats
 * within an absolute tolerance of one millionth.
 */
package com.nhn.android.maps.tiletype;

public class FloatUtils {
	private static final float EPSILON = 1.0e-6f;

	public static float hypot(float dx, float dy) {
		return (float) Math.hypot(dx, dy);
	}

	public static boolean isEqual(float a, float b) {
		return Math.abs(a - b) < EPSILON;
	}

	public static float distance(int dx, int dy) {
		return hypot(dx, dy);
	}
}
