/*
 * A map point with lazily derived geographic coordinates, a cached screen position and a cached
 * pixel radius. Each is recomputed only when the zoom changes or when the caller asks; a radius of
 * -1 marks it stale.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Point;

import com.nhn.android.maps.NMapProjection;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.tiletype.MapPoint;

public class PathPointItem {
    private MapPoint projected = new MapPoint();
    private GeoPoint geoPoint;
    private MarkerDrawer marker;

    private Point screenPoint = new Point();
    private float scaledValue = -1.0f;
    private float scale;
    private int lastZoom;


    /**
     * The radius comes from getPixelRadius for scale at this point and is reused until
     * toScreenPoint or reset marks it stale, so after a zoom change call toScreenPoint before
     * this.
     */
    public float getDistance(NMapView mapView) {
        if (this.scaledValue < 0.0f) {
            GeoPoint geoPoint = this.getGeoPoint();
            NMapProjection mapProjection = mapView.getMapProjection();
            this.scaledValue = mapProjection.getPixelRadius(geoPoint, this.scale);
        }
        return this.scaledValue;
    }

    /**
     * The returned Point is this item's own field and is overwritten on re-projection.
     */
    public Point toScreenPoint(NMapView mapView, boolean ignoreLastKnown) {
        int currentZoom = mapView.getMapController().getZoomLevel();
        if (this.lastZoom != currentZoom || ignoreLastKnown == false) {
            NMapProjection projection = mapView.getMapProjection();
            this.lastZoom = currentZoom;
            this.scaledValue = -1.0f;
            projection.mapToScreenPoint(this.projected, this.screenPoint);
        }
        return this.screenPoint;
    }

    public GeoPoint getGeoPoint() {
        if (this.geoPoint == null) {
            this.geoPoint = CoordinateUtils.toGeoPoint(this.projected);
        }
        return this.geoPoint;
    }

    /**
     * Both parameters are unused; only the zoom and radius caches are invalidated.
     */
    public void reset(int i, int j) {
        this.lastZoom = 0;
        this.scaledValue = -1.0f;
    }

    public float getThreshold() {
        return this.scale;
    }

    public MarkerDrawer getMarker() {
        return this.marker;
    }
}
