/*
 * A run of path vertices sharing one line type, 1 or 2. smoothVertices flags vertices that fall
 * too close on screen to the last kept one, so drawing can skip them. translate clears cached zoom
 * state here and in every vertex, so projection and smoothing run again.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Point;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.FloatUtils;

import java.util.ArrayList;
import java.util.List;

public class PathSegment {
    private final List<PathVertex> vertices;
    private final int lineType;
    
    private int lastZoom;

    /**
     * Any type other than 1 or 2 throws. A positive capacity reserves one extra slot, room for the
     * vertex PathData appends when the next segment starts.
     */
    public PathSegment(int lineType, int capacity) {
        if (!PathLineStyle.isValidLineType(lineType)) {
            throw new IllegalArgumentException("NMapPathSegment cannot be created with invalid lineType: " + lineType);
        }
        if (capacity > 0) {
            this.vertices = new ArrayList<PathVertex>(capacity + 1);
        } else {
            this.vertices = new ArrayList<PathVertex>();
        }
        this.lineType = lineType;
        this.lastZoom = 0;
    }

    public int getLineType() {
        return this.lineType;
    }

    public PathVertex getVertex(int index) {
        PathVertex vertex = this.vertices.get(index);
        return vertex;
    }

    /**
     * Runs only after a zoom change or when ignoreLastKnown is false. lastZoom is stored before
     * the early returns, so a segment with 2 or fewer vertices, or a non-positive threshold, is
     * not revisited until the zoom changes. The first and last vertices are never tested, so their
     * flags stay as they were. first advances only on a kept vertex, so each candidate is measured
     * against the last kept vertex rather than its neighbour.
     */
    public void smoothVertices(float threshold, NMapView mapView, boolean ignoreLastKnown) {
        int currentZoom = mapView.getMapController().getZoomLevel();
        if (this.lastZoom != currentZoom || ignoreLastKnown == false) {
            this.lastZoom = currentZoom;
            int count = this.vertices.size();
            if (count <= 2) {
                return;
            }
            if (threshold <= 0.0f) {
                return;
            }
            // Each vertex returns its own Point, so first stays valid while later vertices are
            // projected.
            Point first = this.vertices.get(0).toScreenPoint(mapView, ignoreLastKnown);
            int i = 1;
            while (i < count - 1) {
                PathVertex vertex = this.vertices.get(i);
                Point second = vertex.toScreenPoint(mapView, ignoreLastKnown);
                int diffX = Math.abs(first.x - second.x);
                int diffY = Math.abs(first.y - second.y);
                // vertices closer than the threshold to the last kept one are marked as skipped
                if (FloatUtils.distance(diffX, diffY) < threshold) {
                    vertex.setSelected(true);
                } else {
                    vertex.setSelected(false);
                    first = second;
                }
                ++i;
            }
        }
    }

    public void addVertex(int x, int y) {
        PathVertex vertex = new PathVertex(x, y);
        this.append(vertex);
    }

    public void append(PathVertex vertex) {
        this.vertices.add(vertex);
    }

    public int getVertexCount() {
        return this.vertices.size();
    }

    /**
     * Zeroing lastZoom makes the next smoothVertices pass run unless the zoom is 0.
     */
    public void translate(int newMapType, int newZoom) {
        this.lastZoom = 0;
        
        int i = 0;
        for (int n = this.vertices.size(); i < n; ++i) {
            PathVertex vertex = this.vertices.get(i);
            vertex.reset(newMapType, newZoom);
        }
    }

}
