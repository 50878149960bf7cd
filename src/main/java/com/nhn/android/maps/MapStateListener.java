package com.nhn.android.maps;

import android.view.MotionEvent;

/**
 * What the controller reports about the map; the map view passes it on to its listeners.
 */
public interface MapStateListener {
	/** Whether the map is kept from moving (while it follows the location). */
	boolean isLocked();

	void onMapChanged();

	void onZoomChanged(int zoomLevel);

	void onMapMoved();

	void onMapScrolled(MotionEvent from, MotionEvent to);

	void onGestureEnd();

	void reportTouchEnd(MotionEvent event);
}
