/*
 * A map overlay that draws path data and groups of point symbols. The constructor keeps a single
 * path only if it has segments, and initialize creates the default line style and the path
 * renderer. drawOverlay skips while the map rotates and on fast passes. Otherwise it reads the
 * visible bounds and draws each path or group that intersects them, marking each one visible or
 * not. zoomToFit widens a rectangle with the bounds of every item and asks the map controller to
 * fit it. isSelected uses the same visibility test.
 */
package com.nhn.android.callout;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.MarkerDrawer;
import com.nhn.android.maps.overlay.OverlayGroup;
import com.nhn.android.maps.overlay.PathData;
import com.nhn.android.maps.overlay.PathLineStyle;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.MapPoint;
import com.nhn.android.maps.tiletype.PixelRect;

import java.util.ArrayList;
import java.util.List;

public class MarkerOverlay extends NMapOverlay {

	public interface ItemListener {
		void onItemReady(Object data);
	}

	private final OverlayManager overlayManager;
	/**
	 * Set by each full draw pass: true when something intersected the view, false when nothing
	 * did.
	 */
	private boolean drawn;

	private List<PathData> paths;
	private List<OverlayGroup> symbols = null;
	private PathLineStyle defaultStyle;
	private MarkerDrawer symbolStyle = null;
	private PathRenderer renderer;
	private SymbolRenderer symbolRenderer = null;
	private Rect viewBounds = new Rect();

	private ItemListener listener = null;
	private final MapControllerBase mapController;

	public MarkerOverlay(PathData pathData, MapControllerBase mapController, OverlayManager overlayManager) {

		this.mapController = mapController;
		this.overlayManager = overlayManager;

		// A null or segment-less path leaves paths null, so hasItems reports false.
		if (pathData != null && pathData.getSegmentCount() > 0) {
			paths = new ArrayList<PathData>(1);
			paths.add(pathData);
		}

		initialize();
	}

	private void initialize() {
		if (defaultStyle == null) {
			defaultStyle = new PathLineStyle(mapController.getMapView().getContext());
		}

		if (renderer == null) {
			renderer = new PathRenderer();
		}

		// Sets the inherited focused flag, which makes drawOverlay return early while the map
		// controller is rotating.
		focused = true;
	}

	/**
	 * True as soon as any path or group overlaps the bounds; paths are checked before groups.
	 */
	private boolean intersectsAny(Rect bounds) {
		if (paths != null) {
			for (PathData path : paths) {
				if (PathRenderer.isPathVisible(path, bounds)) {
					return true;
				}
			}
		}
		if (symbols != null) {
			for (OverlayGroup overlayGroup : symbols) {
				if (SymbolRenderer.isInView(overlayGroup, bounds)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean hasItems() {
		if (paths != null && paths.size() > 0) {
			return true;
		}

		if (symbols != null && symbols.size() > 0) {
			return true;
		}

		return false;
	}

	public void setScale(float width) {
		if (defaultStyle != null) {
			defaultStyle.setWidth(width);
		}
	}

	/**
	 * The callout is hidden even when there is nothing to fit.
	 */
	public void zoomToFit(int padding) {
		if (overlayManager != null) {
			overlayManager.hideCalloutAnimated();
		}

		boolean result = false;
		MapPoint br = CoordinateUtils.bottomRight;
		MapPoint tl = CoordinateUtils.topLeft;
		// The rectangle starts from the CoordinateUtils corners. Each item can only widen it:
		// bottom and left take the minimum, and top and right take the maximum.
		Rect bounds = new Rect(tl.x, br.y, br.x, tl.y);

		if (paths != null) {
			for (PathData path : paths) {
				Rect pathBounds = path.getBounds();
				bounds.bottom = Math.min(bounds.bottom, pathBounds.bottom);
				bounds.top = Math.max(bounds.top, pathBounds.top);
				bounds.left = Math.min(bounds.left, pathBounds.left);
				bounds.right = Math.max(bounds.right, pathBounds.right);
				result = true;
			}
		}
		if (symbols != null) {
			for (OverlayGroup overlayGroup : symbols) {
				Rect pathBounds = overlayGroup.getBounds();
				bounds.bottom = Math.min(bounds.bottom, pathBounds.bottom);
				bounds.top = Math.max(bounds.top, pathBounds.top);
				bounds.left = Math.min(bounds.left, pathBounds.left);
				bounds.right = Math.max(bounds.right, pathBounds.right);
				result = true;
			}
		}
		// Only fits when at least one path or group contributed bounds.
		if (result) {
			mapController.fitRectWithZoom(bounds, padding);
		}
	}

	@Override
	protected void onSizeChanged(int dx, int dy) {
		// Shifts every path and group by the size change.
		if (paths != null) {
			for (PathData path : paths) {
				path.translate(dx, dy);
			}
		}

		if (symbols != null) {
			for (OverlayGroup overlayGroup : symbols) {
				overlayGroup.reset(dx, dy);
			}
		}

	}

	@Override
	public void drawOverlay(Canvas canvas, NMapView mapView, boolean fast) {
		if (focused) {
			if (mapController.isRotating()) {
				return;
			}
		}

		// Fast passes draw nothing and leave drawn unchanged.
		if (!fast && renderer != null) {
			if (!hasItems()) {
				drawn = false;
				return;
			}

			// Copies the projection's visible bounds into the reused viewBounds rectangle.
			PixelRect vr = mapView.getMapProjection().getVisibleBounds();
			viewBounds.left = vr.getLeft();
			viewBounds.top = vr.getTop();
			viewBounds.right = vr.getRight();
			viewBounds.bottom = vr.getBottom();

			// Returns before canvas.save, so no save/restore pair is left open.
			if (!intersectsAny(viewBounds)) {
				drawn = false;
				return;
			}

			drawn = true;

			canvas.save();
			if (paths != null) {
				for (PathData path : paths) {
					if (!PathRenderer.isPathVisible(path, viewBounds)) {
						// Items outside the view are flagged invisible rather than drawn.
						path.setVisible(false);
						continue;
					}

					// The listener hears about paths that have no segments at draw time.
					if (path.getSegmentCount() < 1 && listener != null) {
						listener.onItemReady(path);
					}
					path.setVisible(true);

					// The inherited enabled flag goes in as drawPaths' last argument; when true
					// there, the closed shadow fill is skipped.
					renderer.drawPaths(path, defaultStyle, canvas, mapView, focused, enabled);
				}
			}
			if (symbols != null) {
				for (OverlayGroup overlayGroup : symbols) {
					if (!SymbolRenderer.isInView(overlayGroup, viewBounds)) {
						overlayGroup.setVisible(false);
						continue;
					}
					if (overlayGroup.size() < 1 && listener != null) {
						listener.onItemReady(overlayGroup);
					}
					overlayGroup.setVisible(true);

					// Groups are drawn after paths, so symbols appear above lines.
					symbolRenderer.drawSymbols(overlayGroup, symbolStyle, canvas, mapView, focused, enabled);
				}
			}
			canvas.restore();
		}
	}

	public void setMarkerSize(int size, int density) {
		if (defaultStyle != null) {
			// Forwards both values to the default line style's setColor.
			defaultStyle.setColor(size, density);
		}
	}

	@Override
	public boolean isSelected() {
		// True only when there are items and, if a map view exists, one of them intersects the
		// visible bounds. Without a map view the result stays at hasItems.
		boolean result = hasItems();

		if (result) {
			NMapView mapView = mapController.getMapView();
			if (mapView != null) {
				PixelRect vr = mapView.getMapProjection().getVisibleBounds();
				viewBounds.left = vr.getLeft();
				viewBounds.top = vr.getTop();
				viewBounds.right = vr.getRight();
				viewBounds.bottom = vr.getBottom();
				result = intersectsAny(viewBounds);

			}
		}
		return result;
	}

}
