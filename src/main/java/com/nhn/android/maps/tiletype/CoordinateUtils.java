package com.nhn.android.maps.tiletype;

/**
 * Converts longitude/latitude to map points and map points to pixels. A map point is an int pair
 * in metres from longitude -180 and latitude -90 (plate carree, longitude shortened for 37.5°N,
 * the middle of the service area). At the deepest zoom level 14 one metre is 4 pixels, and each
 * level up halves that.
 */
public class CoordinateUtils {
	public static final int MIN_ZOOM_LEVEL = 1;
	public static final int MAX_ZOOM_LEVEL = 14;

	private static final double METRES_PER_DEGREE_Y = 111320.0;
	private static final double METRES_PER_DEGREE_X = METRES_PER_DEGREE_Y * Math.cos(Math.toRadians(37.5));

	// the area the map serves
	private static final double MIN_LONGITUDE = 123.0;
	private static final double MAX_LONGITUDE = 133.0;
	private static final double MIN_LATITUDE = 32.0;
	private static final double MAX_LATITUDE = 44.0;

	public static final MapPoint MIN_POINT = toMapPoint(MIN_LONGITUDE, MIN_LATITUDE);
	public static final MapPoint MAX_POINT = toMapPoint(MAX_LONGITUDE, MAX_LATITUDE);
	public static final MapPoint minPoint = MIN_POINT;
	public static final MapPoint maxPoint = MAX_POINT;
	/**
	 * Seeds of an empty bounds rect that every added point widens: topLeft holds the largest x
	 * and y of the area, bottomRight the smallest.
	 */
	public static final MapPoint topLeft = MAX_POINT;
	public static final MapPoint bottomRight = MIN_POINT;

	public static MapPoint toMapPoint(GeoPoint geoPoint) {
		return toMapPoint(geoPoint.longitude, geoPoint.latitude);
	}

	public static MapPoint toMapPoint(double longitude, double latitude) {
		return new MapPoint((int) Math.round((longitude + 180.0) * METRES_PER_DEGREE_X),
				(int) Math.round((latitude + 90.0) * METRES_PER_DEGREE_Y));
	}

	public static GeoPoint toGeoPoint(MapPoint mapPoint) {
		return new GeoPoint(mapPoint.x / METRES_PER_DEGREE_X - 180.0, mapPoint.y / METRES_PER_DEGREE_Y - 90.0);
	}

	private static double pixelsPerMetre(int zoomLevel) {
		return 4.0 / (1 << (MAX_ZOOM_LEVEL - zoomLevel));
	}

	/**
	 * The pixel position of a map point at the zoom level (1..14).
	 */
	public static MapPoint toPixelPoint(int zoomLevel, int x, int y) {
		double scale = pixelsPerMetre(zoomLevel);
		return new MapPoint((int) Math.floor(x * scale), (int) Math.floor(y * scale));
	}

	/**
	 * The map point of a pixel position at the zoom level, the inverse of toPixelPoint.
	 */
	public static MapPoint fromPixelPoint(int zoomLevel, int x, int y) {
		double scale = pixelsPerMetre(zoomLevel);
		return new MapPoint((int) Math.round(x / scale), (int) Math.round(y / scale));
	}

	/**
	 * A tile coordinate holding a map point, turned into the pixel point at its level.
	 */
	public static TileCoordinate toPixelCoordinate(TileCoordinate mapCoordinate, TileCoordinate result) {
		MapPoint pixel = toPixelPoint(mapCoordinate.level, mapCoordinate.x, mapCoordinate.y);
		if (result == null) {
			result = new TileCoordinate(mapCoordinate.level, pixel.x, pixel.y);
		} else {
			result.set(mapCoordinate.level, pixel.x, pixel.y);
		}
		return result;
	}

	public static MapPoint toPoint(TileCoordinate coordinate) {
		return new MapPoint(coordinate.x, coordinate.y);
	}

	/**
	 * The longitude metres east of the given one along its latitude.
	 */
	public static double offsetLongitude(double longitude, double latitude, float metres) {
		return longitude + metres / (METRES_PER_DEGREE_Y * Math.cos(Math.toRadians(latitude)));
	}

	public static boolean isValidCoordinate(double longitude, double latitude) {
		return longitude >= MIN_LONGITUDE && longitude <= MAX_LONGITUDE && latitude >= MIN_LATITUDE && latitude <= MAX_LATITUDE;
	}

	public static boolean isValidPoint(int x, int y) {
		return x >= MIN_POINT.x && x <= MAX_POINT.x && y >= MIN_POINT.y && y <= MAX_POINT.y;
	}
}
