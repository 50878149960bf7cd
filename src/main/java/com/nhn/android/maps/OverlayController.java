package com.nhn.android.maps;

/**
 * Moves the overlays with the map while the map is moved by pixels.
 */
public interface OverlayController {
	boolean isOverlayAnimating(boolean includeMap);

	boolean moveBy(boolean animate, int dx, int dy);
}
