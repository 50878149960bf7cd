/*
 * Holds PathPointItem entries with a bounds Rect and an optional MarkerDrawer. It also turns the
 * map's scroll since an anchored origin into a scaled screen offset. toScreenPoint ties origin to
 * the view origin seen at the last zoom change. reset clears the remembered zoom and resets every
 * item, so the next conversion re-anchors.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Point;
import android.graphics.Rect;

import com.nhn.android.maps.NMapProjection;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.tiletype.MapPoint;
import com.nhn.android.maps.tiletype.PixelRect;

import java.util.ArrayList;
import java.util.List;

public class OverlayGroup {
	private List<PathPointItem> overlays = new ArrayList<PathPointItem>();
	private Rect bounds = new Rect();

	private MarkerDrawer infoBox;

	private MapPoint origin = new MapPoint();
	private MapPoint scratch = new MapPoint();
	private Point screenPoint = new Point();
	private int lastZoom;
	
	private boolean selected;
	private boolean visible;

	/**
	 * The returned Point is the shared screenPoint field, overwritten on each call, so callers
	 * must copy it to keep it. With ignoreLastKnown false the origin re-anchors on every call, so
	 * the offset is zero before scaling. Example: origin (100, 200) and view origin now (130, 180)
	 * give x = -(130 - 100) = -30 and y = 180 - 200 = -20, which scaleMapPoint then converts.
	 */
	public Point toScreenPoint(NMapView mapView, boolean ignoreLastKnown) {
	    NMapProjection mapProjection = mapView.getMapProjection();
	    PixelRect viewFrame = mapProjection.getViewBounds();
	    
	    int currentZoom = mapView.getMapController().getZoomLevel();
	    if (this.lastZoom != currentZoom || ignoreLastKnown == false) {
	        origin.x = viewFrame.origin.x;
	        origin.y = viewFrame.origin.y;
	        lastZoom = currentZoom;
	    }
	    int xOffset = -(viewFrame.origin.x - origin.x);
	    int yOffset = viewFrame.origin.y - origin.y;
	    scratch.x = xOffset;
	    scratch.y = yOffset;
	    mapProjection.scaleMapPoint(scratch);
	    screenPoint.x = scratch.x;
	    screenPoint.y = scratch.y;
	    return screenPoint;
	}
	
    public PathPointItem get(int index) {
        PathPointItem item = overlays.get(index);
        return item;
    }

    /**
     * Zeroing lastZoom makes the next toScreenPoint re-anchor unless the current zoom level is
     * itself 0.
     */
    public void reset(int newMapType, int newZoom) {
        this.lastZoom = 0;
        
        for (PathPointItem item : this.overlays) {
            item.reset(newMapType, newZoom);
        }
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public int size() {
        return this.overlays.size();
    }

    public Rect getBounds() {
        return this.bounds;
    }
    
    /**
     * Valid only with positive width and height, with bottom below top in map units (larger y is
     * the top), and with left and bottom both above zero; an all-zero Rect fails.
     */
    public boolean isValid() {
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

    public MarkerDrawer getInfo() {
        return infoBox;
    }
}
