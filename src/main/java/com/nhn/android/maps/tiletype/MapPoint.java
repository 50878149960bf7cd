package com.nhn.android.maps.tiletype;

/**
 * A point in map units (see CoordinateUtils) or in pixels at one zoom level; y grows north.
 */
public class MapPoint {
	public int x;
	public int y;

	public MapPoint() {
	}

	public MapPoint(int x, int y) {
		set(x, y);
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}
