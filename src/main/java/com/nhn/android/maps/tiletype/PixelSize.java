/*
 * A mutable width and height pair that set updates together.
 */
package com.nhn.android.maps.tiletype;

public class PixelSize {
	public int width;
	public int height;

	public void set(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
