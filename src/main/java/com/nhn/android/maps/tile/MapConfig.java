package com.nhn.android.maps.tile;

import android.graphics.Bitmap;

import com.nhn.android.maps.tiletype.PixelRect;

/**
 * The pixel format of map images and the pixel bounds of one map image.
 */
public class MapConfig {
	public static Bitmap.Config pixelFormat = Bitmap.Config.ARGB_8888;

	private final PixelRect bounds = new PixelRect();

	public PixelRect getBounds() {
		return bounds;
	}
}
