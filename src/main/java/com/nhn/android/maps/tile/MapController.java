package com.nhn.android.maps.tile;

import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.tiletype.MapPoint;
import com.nhn.android.maps.tiletype.PixelRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The state of one map: centre (a map point), zoom level (1..14), view size in map pixels, the
 * tile addresses and the label texts. Pixel points are map points at the current zoom level.
 */
public class MapController {
	public static class LabelLayer {
		private final String[][] texts = new String[8][];

		/** Sets the texts of a slot and says whether they changed. */
		public boolean setTexts(int slot, String[] values) {
			if (Arrays.equals(texts[slot], values)) {
				return false;
			}
			texts[slot] = values;
			return true;
		}
	}

	public static class Layer {
		private boolean visible;

		public void setVisible(boolean visible) {
			this.visible = visible;
		}

		public boolean isVisible() {
			return visible;
		}
	}

	private static final int DEFAULT_ZOOM_LEVEL = 11;
	// Seoul City Hall
	private static final double DEFAULT_LONGITUDE = 126.9784;
	private static final double DEFAULT_LATITUDE = 37.5666;

	private final MapPoint center = new MapPoint();
	private int zoomLevel;
	private int targetZoomLevel;
	private int viewWidth;
	private int viewHeight;
	private int trafficVersion;
	private boolean gesture;
	private final LabelLayer labelLayer = new LabelLayer();
	private final Layer layer = new Layer();
	private final List<Tile.TileListener> tileListeners = new ArrayList<Tile.TileListener>();
	private List<List<String>> layerUrls;
	private List<String> path256Urls;
	private List<String> path512Urls;

	public static MapController create() {
		MapController controller = new MapController();
		controller.reset(null, null, 0);
		return controller;
	}

	/**
	 * Back to the default centre and zoom level; a given centre (and a zoom level above 0) is used
	 * instead.
	 */
	public void reset(GeoPoint centerPoint, MapPoint mapPoint, int zoom) {
		MapPoint point = mapPoint != null ? mapPoint
				: CoordinateUtils.toMapPoint(centerPoint != null ? centerPoint : new GeoPoint(DEFAULT_LONGITUDE, DEFAULT_LATITUDE));
		center.set(point.x, point.y);
		zoomLevel = clampZoom(zoom > 0 ? zoom : DEFAULT_ZOOM_LEVEL);
		targetZoomLevel = zoomLevel;
	}

	private static int clampZoom(int zoom) {
		return Math.max(CoordinateUtils.MIN_ZOOM_LEVEL, Math.min(CoordinateUtils.MAX_ZOOM_LEVEL, zoom));
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	public int getTargetZoomLevel() {
		return targetZoomLevel;
	}

	public int getZoomLimit() {
		return CoordinateUtils.MAX_ZOOM_LEVEL;
	}

	public boolean canZoomIn() {
		return zoomLevel < CoordinateUtils.MAX_ZOOM_LEVEL;
	}

	public boolean canZoomOut() {
		return zoomLevel > CoordinateUtils.MIN_ZOOM_LEVEL;
	}

	public boolean isZoomAllowed(int zoom) {
		return zoom >= CoordinateUtils.MIN_ZOOM_LEVEL && zoom <= CoordinateUtils.MAX_ZOOM_LEVEL;
	}

	public void moveTo(double longitude, double latitude, int zoom) {
		MapPoint point = CoordinateUtils.toMapPoint(longitude, latitude);
		moveToPixel(point.x, point.y, zoom);
	}

	/**
	 * Centres the map on the map point (x, y) at the zoom level, kept within 1..14.
	 */
	public void moveToPixel(int x, int y, int zoom) {
		center.set(x, y);
		zoomLevel = clampZoom(zoom);
		targetZoomLevel = zoomLevel;
	}

	private double metresPerPixel() {
		MapPoint unit = CoordinateUtils.fromPixelPoint(zoomLevel, 1024, 0);
		return unit.x / 1024.0;
	}

	/**
	 * Moves the map content by a distance in pixels, so the centre moves the other way.
	 */
	public void scrollBy(MapPoint pixels) {
		double metres = metresPerPixel();
		center.set(center.x - (int) Math.round(pixels.x * metres), center.y - (int) Math.round(pixels.y * metres));
	}

	/**
	 * Shortens a scroll distance in pixels so that the centre stays within the map's area.
	 */
	public MapPoint clampPoint(MapPoint pixels) {
		double metres = metresPerPixel();
		int x = center.x - (int) Math.round(pixels.x * metres);
		int y = center.y - (int) Math.round(pixels.y * metres);
		if (x < CoordinateUtils.MIN_POINT.x || x > CoordinateUtils.MAX_POINT.x) {
			x = Math.max(CoordinateUtils.MIN_POINT.x, Math.min(CoordinateUtils.MAX_POINT.x, x));
			pixels.x = (int) ((center.x - x) / metres);
		}
		if (y < CoordinateUtils.MIN_POINT.y || y > CoordinateUtils.MAX_POINT.y) {
			y = Math.max(CoordinateUtils.MIN_POINT.y, Math.min(CoordinateUtils.MAX_POINT.y, y));
			pixels.y = (int) ((center.y - y) / metres);
		}
		return pixels;
	}

	public MapPoint getCenterMapPoint() {
		return new MapPoint(center.x, center.y);
	}

	public GeoPoint getCenterGeoPoint() {
		return CoordinateUtils.toGeoPoint(center);
	}

	/**
	 * The view in pixels at the current zoom level: origin is its bottom-left corner.
	 */
	public PixelRect getPixelBounds() {
		MapPoint centerPixel = CoordinateUtils.toPixelPoint(zoomLevel, center.x, center.y);
		PixelRect bounds = new PixelRect();
		bounds.origin.set(centerPixel.x - viewWidth / 2, centerPixel.y - viewHeight / 2);
		bounds.size.set(viewWidth, viewHeight);
		return bounds;
	}

	public boolean setViewSize(int width, int height) {
		if (width == viewWidth && height == viewHeight) {
			return false;
		}
		viewWidth = width;
		viewHeight = height;
		return true;
	}

	public MapPoint pixelToMapPoint(MapPoint pixel) {
		return CoordinateUtils.fromPixelPoint(zoomLevel, pixel.x, pixel.y);
	}

	public GeoPoint pixelToGeoPoint(MapPoint pixel) {
		return CoordinateUtils.toGeoPoint(pixelToMapPoint(pixel));
	}

	/**
	 * The deepest zoom level at which the map rect (left, top, right, bottom; either vertical
	 * order) fits in the view less the margin in pixels on each side; the current level while
	 * the view has no size.
	 */
	public int getZoomForBounds(int left, int top, int right, int bottom, MapPoint margin) {
		int width = viewWidth - 2 * margin.x;
		int height = viewHeight - 2 * margin.y;
		if (width <= 0 || height <= 0) {
			return zoomLevel;
		}
		int zoom = CoordinateUtils.MAX_ZOOM_LEVEL;
		while (zoom > CoordinateUtils.MIN_ZOOM_LEVEL) {
			MapPoint size = CoordinateUtils.toPixelPoint(zoom, Math.abs(right - left), Math.abs(top - bottom));
			if (size.x <= width && size.y <= height) {
				break;
			}
			zoom--;
		}
		return zoom;
	}

	public void beginGesture() {
		gesture = true;
	}

	public void finishTouch() {
		gesture = false;
	}

	/**
	 * Applies a zoom level that a gesture asked for; says whether the level changed.
	 */
	public boolean applyZoomChange(boolean render) {
		if (targetZoomLevel == zoomLevel) {
			return false;
		}
		zoomLevel = clampZoom(targetZoomLevel);
		return true;
	}

	public void invalidateState() {
		gesture = false;
	}

	public boolean isReady() {
		return viewWidth > 0 && viewHeight > 0;
	}

	public int getTrafficVersion() {
		return trafficVersion;
	}

	public void setTrafficVersion(int trafficVersion) {
		this.trafficVersion = trafficVersion;
	}

	public LabelLayer getLabelLayer() {
		return labelLayer;
	}

	public Layer getLayer() {
		return layer;
	}

	public void register(Tile.TileListener listener) {
		if (listener != null && !tileListeners.contains(listener)) {
			tileListeners.add(listener);
		}
	}

	public void unregister(Tile.TileListener listener) {
		tileListeners.remove(listener);
	}

	public void clear() {
		layerUrls = null;
		path256Urls = null;
		path512Urls = null;
	}

	public void release() {
		tileListeners.clear();
		clear();
	}

	public void setPath256Urls(List<String> urls) {
		path256Urls = urls;
	}

	public void setPath512Urls(List<String> urls) {
		path512Urls = urls;
	}

	/**
	 * Keeps the tile addresses of the six layers; says whether they changed.
	 */
	public boolean setLayerUrls(List<String> vector, List<String> satellite, List<String> overlay, List<String> traffic,
			List<String> panorama, List<String> bicycle) {
		List<List<String>> urls = Arrays.asList(vector, satellite, overlay, traffic, panorama, bicycle);
		if (urls.equals(layerUrls)) {
			return false;
		}
		layerUrls = urls;
		return true;
	}

	/**
	 * Tells the tile listeners that a new round of tiles starts.
	 */
	public void reloadTiles() {
		for (Tile.TileListener listener : new ArrayList<Tile.TileListener>(tileListeners)) {
			listener.onStart();
		}
	}
}
