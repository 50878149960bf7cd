package com.nhn.android.maps;

/**
 * Redraws the map view for its controller.
 */
public interface MapRedrawer {
	void redraw(boolean repeat);

	boolean hasPendingRedraw();
}
