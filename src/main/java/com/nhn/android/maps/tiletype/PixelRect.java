package com.nhn.android.maps.tiletype;

/**
 * A rect in map space: origin is the bottom-left corner and y grows north, so top is above bottom.
 */
public class PixelRect {
	public final MapPoint origin = new MapPoint();
	public final PixelSize size = new PixelSize();

	public int getLeft() {
		return origin.x;
	}

	public int getTop() {
		return origin.y + size.height;
	}

	public int getRight() {
		return origin.x + size.width;
	}

	public int getBottom() {
		return origin.y;
	}
}
