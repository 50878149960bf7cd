/*
 * Culls and draws groups of point markers. isInView tests a group's bounds against the view the
 * same way paths are tested. drawSymbols draws each point at its screen position plus the group's
 * origin.
 */
package com.nhn.android.callout;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.nhn.android.util.ArgumentChecks;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.MarkerDrawer;
import com.nhn.android.maps.overlay.OverlayGroup;
import com.nhn.android.maps.overlay.PathPointItem;

public class SymbolRenderer {
	private Point offset = new Point();

	// map bounds grow upward: top is not smaller than bottom
	protected static boolean isInView(OverlayGroup overlayGroup, Rect viewBounds) {
		// Selected groups are reported out of view; groups without valid bounds are reported in
		// view.
		if (overlayGroup.isSelected()) {
			return false;
		}
		if (overlayGroup.isValid()) {
			Rect gb = overlayGroup.getBounds();

			if ((gb.right >= viewBounds.left) && (gb.top >= viewBounds.bottom))
				return ((gb.left <= viewBounds.right) && (gb.bottom <= viewBounds.top));
		} else {
			return true;
		}
		return false;
	}

	protected void drawSymbols(OverlayGroup overlayGroup, MarkerDrawer defaultStyle, Canvas canvas, NMapView mapView, boolean focused, boolean disabled) {
		if (disabled) {
			return;
		}

		// Markers are chosen in order: the item's own marker, then the group's info, then the
		// default.
		MarkerDrawer style = overlayGroup.getInfo() != null ? overlayGroup.getInfo() : defaultStyle;

		Point m = overlayGroup.toScreenPoint(mapView, focused);

		int size = overlayGroup.size();
		for (int i = 0; i < size; i++) {
			PathPointItem ppi = overlayGroup.get(i);
			MarkerDrawer imageStyle = ppi.getMarker();
			if (imageStyle == null)
				imageStyle = style;

			if (!ArgumentChecks.isValid(imageStyle)) {
				// The first invalid style stops drawing for all remaining items in the group.
				return;
			}

			Point at = ppi.toScreenPoint(mapView, focused);

			offset.set(at.x + m.x, at.y + m.y);
			float threshold = ppi.getThreshold();
			if (!imageStyle.hasIcon()) {
				// Markers without an icon get the item's distance from getDistance instead of its
				// threshold.
				threshold = ppi.getDistance(mapView);
			}
			imageStyle.draw(canvas, offset.x, offset.y, threshold);
		}
	}
}
