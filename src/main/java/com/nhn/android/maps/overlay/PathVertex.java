/*
 * One path point in map coordinates, with its own cached screen position refreshed on zoom change
 * or on request. It also carries a selected flag that PathSegment.smoothVertices sets to mark the
 * vertex as skipped.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Point;

import com.nhn.android.maps.NMapProjection;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.MapPoint;

public class PathVertex {
    private final MapPoint geoPoint;
    private final Point screenPoint;
    
    private int lastZoom;
    private boolean selected;

    public PathVertex(int x, int y) {
        this(new MapPoint(x, y));
    }
    
    public PathVertex(MapPoint geoPoint) {
        this.geoPoint = geoPoint;
        this.screenPoint = new Point();
        this.selected = false;
        this.lastZoom = 0;
    }

    /**
     * The returned Point belongs to this vertex and is overwritten only here, so a caller can hold
     * one vertex's point while projecting another.
     */
    public Point toScreenPoint(NMapView mapView, boolean ignoreLastKnown) {
        int currentZoom = mapView.getMapController().getZoomLevel();
        if (this.lastZoom != currentZoom || ignoreLastKnown == false) {
            this.lastZoom = currentZoom;
            NMapProjection mapProjection = mapView.getMapProjection();
            mapProjection.mapToScreenPoint(this.geoPoint, this.screenPoint);
        }
        return this.screenPoint;
    }
    
    /**
     * Both parameters are unused. Zeroing lastZoom forces re-projection on the next call unless
     * the zoom is 0, and clearing selected undoes the smoothing marks.
     */
    public void reset(int newMapType, int newZoom) {
        this.lastZoom = 0;
        this.selected = false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public boolean isSelected() {
        return this.selected;
    }

}
