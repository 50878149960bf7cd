package com.nhn.android.maps;

import android.graphics.Point;

import com.nhn.android.maps.tile.MapController;
import com.nhn.android.maps.tiletype.GeoPoint;

/**
 * Turns and scales the map around a point while a pinch runs. The map of this build never turns,
 * so a pinch scales only and ends at once.
 */
public class MapRotator {
	private final NMapView mapView;
	private final MapControllerBase controller;
	private GeoPoint center;
	private Point centerPoint;
	private boolean active;

	public MapRotator(NMapView mapView, MapController mapState, MapControllerBase controller, NMapProjection projection) {
		this.mapView = mapView;
		this.controller = controller;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Keeps the pinch centre; the zoom level follows when the pinch ends.
	 */
	public void applyScale(float fromScale, float toScale, int x, int y) {
		active = true;
		centerPoint = new Point(x, y);
		center = mapView.getMapProjection().screenToGeoPoint(x, y);
	}

	public void endTransition() {
		active = false;
	}

	public GeoPoint getCenter() {
		return center;
	}

	public Point getCenterPoint() {
		return centerPoint;
	}

	/**
	 * Zooms one level in or out keeping the point (x, y) in place.
	 */
	public boolean zoom(boolean zoomIn, boolean keepPoint, int x, int y) {
		int level = controller.getZoomLevel() + (zoomIn ? 1 : -1);
		GeoPoint point = keepPoint ? mapView.getMapProjection().screenToGeoPoint(x, y) : null;
		return controller.setZoomLevelAtPoint(level, point, keepPoint ? new Point(x, y) : null);
	}
}
