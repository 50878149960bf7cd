/*
 * Builds a polyline from map-coordinate points and splits it into PathSegment runs whenever the
 * line type changes, tracking the bounding box of every accepted point. A path starts with
 * updateBounds, which clears segments and seeds inverted bounds; points are then added with
 * addPoint or addPathPoint. toScreenPoint turns map scroll since an anchored origin into a scaled
 * screen offset. translate drops cached zoom state here and in every segment, so the next
 * projection recomputes.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;

import com.nhn.android.util.ArgumentChecks;
import com.nhn.android.maps.NMapProjection;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.MapPoint;
import com.nhn.android.maps.tiletype.PixelRect;

import java.util.ArrayList;
import java.util.List;

public class PathData {
    private final List<PathSegment> segments;
    private final Rect bounds = new Rect();
    private final MapPoint sourcePoint = new MapPoint();
    private final MapPoint projectedPoint = new MapPoint();
    private final Point screenPoint = new Point();
    
    /**
     * Points still expected: each accepted point lowers it, never below 0, and each new segment
     * preallocates this many vertex slots.
     */
    private int remaining;

    private PathSegment currentSegment;
    private int currentType;
    
    private PathLineStyle style;
    
    private int lastZoom;
    
    private boolean dirty;
    private boolean visible;
    
    /**
     * capacity only sizes segment lists; it does not cap how many points can be added.
     */
    public PathData(int capacity) {
        this.remaining = capacity;
        this.segments = new ArrayList<PathSegment>();
        this.reset();
    }

    /**
     * Leaves bounds as an all-zero Rect, for which hasValidBounds is false because min keeps left
     * and bottom at 0; updateBounds replaces them with inverted extremes.
     */
    private void reset() {
        this.segments.clear();
        this.bounds.setEmpty();
        this.currentType = 0;
        this.currentSegment = null;
        this.sourcePoint.set(0, 0);
        this.lastZoom = 0;
        this.screenPoint.set(0, 0);
    }

    /**
     * The returned Point is the shared screenPoint, overwritten on each call. The anchor moves
     * when the zoom changes or when ignoreLastKnown is false. The x offset is anchor x minus view
     * x and the y offset is view y minus anchor y; both are then scaled by the projection.
     */
    public Point toScreenPoint(NMapView mapView, boolean ignoreLastKnown) {
        NMapProjection mapProjection = mapView.getMapProjection();
        PixelRect viewFrame = mapProjection.getViewBounds();
        
        int currentZoom = mapView.getMapController().getZoomLevel();
        if (this.lastZoom != currentZoom || ignoreLastKnown == false) {
            this.sourcePoint.x = viewFrame.origin.x;
            this.sourcePoint.y = viewFrame.origin.y;
            this.lastZoom = currentZoom;
        }
        int xOffset = -(viewFrame.origin.x - this.sourcePoint.x);
        int yOffset = viewFrame.origin.y - this.sourcePoint.y;
        this.projectedPoint.x = xOffset;
        this.projectedPoint.y = yOffset;
        mapProjection.scaleMapPoint(this.projectedPoint);
        
        this.screenPoint.x = this.projectedPoint.x;
        this.screenPoint.y = this.projectedPoint.y;
        return this.screenPoint;
    }

    public PathSegment getSegment(int index) {
        PathSegment pathSegment = this.segments.get(index);
        return pathSegment;
    }

    /**
     * Latitude and longitude are converted by CoordinateUtils, then added without forcing a new
     * segment.
     */
    public void addPoint(double latitude, double longtitude, int lineType) {
        MapPoint position = CoordinateUtils.toMapPoint(latitude, longtitude);
        int positionX = position.x;
        int positionY = position.y;
        this.addPathPoint(positionX, positionY, lineType, false);
    }

    /**
     * Zeroing lastZoom forces the next toScreenPoint to re-anchor unless the zoom is 0; both
     * arguments are passed on to each segment.
     */
    public void translate(int newMapType, int newZoom) {
        this.lastZoom = 0;
        
        int i = 0;
        for (int n = this.getSegmentCount(); i < n; ++i) {
            PathSegment segment = this.getSegment(i);
            segment.translate(newMapType, newZoom);
        }
    }

    /**
     * A zero on either axis is rejected with a warning. Type 0 continues the current type and
     * becomes 1 when no segment exists yet. A positive type that differs from the current one, or
     * force, ends the previous segment at this point and opens a new one there, so the point
     * appears in both and the line stays joined. Example: p1 with type 0 starts a type-1 segment;
     * p2 with type 2 ends it at p2 and starts a type-2 segment at p2. A positive type other than 1
     * or 2 makes PathSegment throw IllegalArgumentException.
     */
    public void addPathPoint(int positionX, int positionY, int lineType, boolean force) {
        if (positionX == 0 || positionY == 0) {
            Log.w("NMapPathData", "addPathPoint: invalid UTMK position=" + positionX + ", " + positionY);
            return;
        }
        if (this.currentSegment == null && lineType == 0) {
            lineType = 1;
        }
        if ((this.currentType != lineType && lineType > 0 || force) && lineType > 0) {
            if (this.currentSegment != null) {
                this.currentSegment.addVertex(positionX, positionY);
            }
            this.currentType = lineType;
            this.currentSegment = new PathSegment(this.currentType, this.remaining);
            this.segments.add(this.currentSegment);
        }
        // Points outside the valid range are only logged and are still added.
        if (!CoordinateUtils.isValidPoint(positionX, positionY)) {
            Log.w("NMapPathData", "addPathPoint: invalid UTMK position=" + positionX + ", " + positionY);
        }
        // No segment exists here only when lineType is negative and nothing was added before; the
        // point is then dropped.
        if (!ArgumentChecks.checkNotNull(this.currentSegment)) {
            return;
        }
        this.currentSegment.addVertex(positionX, positionY);
        if (this.remaining > 0) {
            --this.remaining;
        }
        // Map y grows upward, so top takes the maximum and bottom the minimum.
        this.bounds.bottom = Math.min(this.bounds.bottom, positionY);
        this.bounds.top = Math.max(this.bounds.top, positionY);
        this.bounds.left = Math.min(this.bounds.left, positionX);
        this.bounds.right = Math.max(this.bounds.right, positionX);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDirty() {
        return this.dirty;
    }
    
    public int getSegmentCount() {
        return this.segments.size();
    }

    public void updateBounds() {
        this.reset();
        // start with inverted bounds so that every added point widens them
        MapPoint north = CoordinateUtils.minPoint;
        MapPoint east = CoordinateUtils.maxPoint;
        // Rect.set takes left, top, right, bottom. So left starts at maxPoint.x, right at
        // minPoint.x, top at minPoint.y and bottom at maxPoint.y.
        this.bounds.set(east.x, north.y, north.x, east.y);
    }

    public void clear() {
    }

    public Rect getBounds() {
        return this.bounds;
    }
    
    /**
     * Same test as OverlayGroup.isValid: positive extent on both axes, top above bottom in map
     * units, and left and bottom above zero.
     */
    public boolean hasValidBounds() {
        if (bounds.left >= bounds.right) {
            return false;
        }
        if (bounds.bottom >= bounds.top) {
            return false;
        }
        if (bounds.left <= 0) {
            return false;
        }
        if (bounds.bottom <= 0) {
            return false;
        }
        return true;
    }

    public PathLineStyle getStyle() {
        return this.style;
    }

}
