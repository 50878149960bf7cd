/*
 * Culls and draws PathData. isPathVisible checks a path's map bounds against the view. drawPaths
 * turns each segment with at least two vertices into an Android Path, offset by the path's screen
 * origin, and strokes it with the path's own style or the given default.
 */
package com.nhn.android.callout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.nhn.android.util.ArgumentChecks;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.PathData;
import com.nhn.android.maps.overlay.PathLineStyle;
import com.nhn.android.maps.overlay.PathSegment;
import com.nhn.android.maps.overlay.PathVertex;

public class PathRenderer {
	private final Path path = new Path();
	private final PointF tmpPoint = new PointF();

	protected PathRenderer() {}

	// map bounds grow upward: top is not smaller than bottom
	protected static boolean isPathVisible(PathData path, Rect viewBounds) {
		// Dirty paths are always treated as not visible.
		if (path.isDirty()) {
			return false;
		}

		if (path.hasValidBounds()) {
			Rect gb = path.getBounds();

			// With a view of left 0, right 100, bottom 0, top 100, a path of left 50, right 150,
			// bottom 20, top 80 passes all four tests. Touching edges still count as visible.
			if ((gb.right >= viewBounds.left) && (gb.top >= viewBounds.bottom))
				return ((gb.left <= viewBounds.right) && (gb.bottom <= viewBounds.top));

		} else {
			// A path without valid bounds is assumed visible so that it still gets drawn.
			return true;
		}
		return false;
	}

	protected void drawPaths(PathData path, PathLineStyle defaultStyle, Canvas canvas, NMapView mapView, boolean focused, boolean disabled) {
		PathLineStyle style = path.getStyle();
		if (style == null)
			style = defaultStyle;

		if (!ArgumentChecks.isValid(style)) {
			return;
		}

		Paint paint = style.getPaint();
		float lineWidth = style.getWidth();

		PointF to = tmpPoint;

		// Each vertex's screen point is added to this path origin offset.
		Point m = path.toScreenPoint(mapView, focused);

		int segCount = path.getSegmentCount();

		for (int i = 0; i < segCount; i++) {
			PathSegment seg = path.getSegment(i);
			// The cap style is set per segment on the style object itself, so the style keeps the
			// last segment's cap.
			style.setCapStyle(seg.getLineType());
			final int size = seg.getVertexCount();
			if (size > 1) {
				seg.smoothVertices(lineWidth, mapView, focused);

				PathVertex pv = seg.getVertex(0);
				Point at = pv.toScreenPoint(mapView, focused);

				final Path pathShape = this.path;
				// One Path object is reused and reset for each segment.
				pathShape.reset();

				to.set(at.x + m.x, at.y + m.y);

				pathShape.moveTo(to.x, to.y);

				for (int j = 1; j < size; j++) {
					PathVertex pathVertex = seg.getVertex(j);
					// Selected vertices after the first are skipped, so the line goes straight to
					// the next vertex.
					if (pathVertex.isSelected())
						continue;

					Point p = pathVertex.toScreenPoint(mapView, focused);
					to.set(p.x + m.x, p.y + m.y);
					pathShape.lineTo(to.x, to.y);
				}

				// For style type 1, the shape is closed and filled with the shadow paint, when one
				// exists, before the outline is stroked over it.
				if (style.getType() == 1) {
					if (!disabled) {
						pathShape.close();
						Paint polyStyle = style.getShadowPaint();
						if (polyStyle != null)
							canvas.drawPath(pathShape, polyStyle);
					}
				}

				canvas.drawPath(pathShape, paint);
			}
		}
	}
}
