/*
 * A mutable tile position made of a zoom level, x and y, plus a url field that set leaves
 * untouched.
 */
package com.nhn.android.maps.tiletype;

public class TileCoordinate {
	public int level;
	public int x;
	public int y;
	public String url;

	public TileCoordinate(int level, int x, int y) {
		set(level, x, y);
	}

	public void set(int level, int x, int y) {
		this.level = level;
		this.x = x;
		this.y = y;
	}
}
