/*
 * Turns pinch gestures, two-finger taps and on-screen zoom buttons into map zoom changes. While
 * fingers move, the pinch listener multiplies the scale factors into a running scale, clamps it to
 * limits derived from the current zoom level, and hands the previous and new scale to the rotator
 * for live scaling. When the fingers lift, onTouchEvent ends the transition and endZoom turns the
 * final scale into a whole-level change, then resets the shared gesture state. Button presses and
 * two-finger taps go through zoomAtCenter and zoomAt, which zoom one step and restart the
 * auto-hide timer of the controls.
 */
package com.nhn.android.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ZoomControls;

import com.nhn.android.maps.tiletype.FloatUtils;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.util.ArgumentChecks;

final class ZoomController {
	private static final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();

	private final NMapView mapView;
	private final MapControllerBase mapController;
	private final Handler handler;
	
	/**
	 * Stays null when the factory offers no detector for this mode, and onTouchEvent then handles
	 * no events.
	 */
	private NMapZoomDetector gestureDetector = null;

	/**
	 * Running product of every scale factor reported since the gesture began; lastZoomScale is its
	 * value after the previous update, so the rotator gets both ends of each step.
	 */
	private float zoomScale = 1.0f;
	private float lastZoomScale = 1.0f;
	private float minZoomScale = 0.25f;
	private float maxZoomScale = 4.0f;
	
	private boolean isScaling = false;
	private boolean zoomChanged = false;
	private boolean zoomPending = false;
	
	private ZoomControls zoomControls;
	private Runnable hideRunnable;
	private final int zoomStep = 3;
	
	protected ZoomController(NMapView mapView, MapControllerBase mapController) {
		this.mapView = mapView;
		this.mapController = mapController;
		this.handler = new Handler();

		this.gestureDetector = GestureDetectorFactory.getInstance().createZoomDetector(this.mapView.getContext(), this.mapController.getDetectorMode());
		
		if (this.gestureDetector != null) {
			this.gestureDetector.setZoomListener(new PinchListener());
		}
	}

	private class PinchListener implements NMapZoomDetector.ZoomListener {
		@Override
		public boolean onZoom(float scale) {

			// Keeps multiplying even before scaling starts, so small steps add up: 1.02 then 1.04
			// gives about 1.061, which passes the 0.05 threshold below.
			zoomScale *= scale;

			// Pinch scaling starts only once the total scale leaves the band 0.95 to 1.05, so
			// slight finger drift during a pan does not start a zoom.
			if (!isScaling) {
				if (Math.abs(zoomScale - 1.0f) < 0.05f) {
					return true;
				}
				
				// Cancels the single-finger gesture so the map does not pan and scale at the same
				// time.
				mapView.getMapGestureDetector().cancelGesture();

				updateZoomLimits();
				
				isScaling = true;
			}

			zoomScale = Math.max(minZoomScale, Math.min(zoomScale, maxZoomScale));

			if (!zoomChanged) {
				zoomChanged = true;
			}

			MapRotator rotator = mapController.getRotator();
			if (rotator != null) {
				applyZoom(rotator);
			}
			
			// Must follow applyZoom, which reads lastZoomScale as the scale before this step.
			lastZoomScale = zoomScale;

			return true;
		}
	}

	private ZoomControls createZoomControls(NMapView.MapViewLayoutParams params) {
		ZoomControls controls = new ZoomControls(mapView.getContext());

		// Defaults to a wrap-content control centered at the bottom of the map view.
		if (params == null) {
			params = new NMapView.MapViewLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		}

		controls.setLayoutParams(params);
		controls.setZoomSpeed(2000);

		controls.setOnZoomInClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomAtCenter(true);
			}
		});

		controls.setOnZoomOutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zoomAtCenter(false);
			}
		});

		return controls;
	}

	/**
	 * Called on every ACTION_UP or ACTION_CANCEL, even without a pinch; the level change and the
	 * controls appear only if a scale actually happened. The reset leaves the next gesture
	 * starting from scale 1.
	 */
	private void endZoom(GeoPoint centerGeo, Point centerPoint) {
		if (zoomChanged) {
			applyZoomLevel(centerGeo, centerPoint);
			showZoomControls(false);
		}
		zoomPending = false;
		zoomChanged = false;
		isScaling = false;

		zoomScale = 1.0f;
		lastZoomScale = 1.0f;
	}

	private void finishTransition() {
		MapRotator rotator = mapController.getRotator();
		if (rotator != null) {
			rotator.endTransition();
		}
	}

	private void applyZoomLevel(GeoPoint center, Point centerPoint) {
		// Converts the final pinch scale into a whole zoom-level step: 3 or more gives +2, 1.5 to
		// 3 gives +1, 0.75 to 1.5 gives none, 0.375 to 0.75 gives -1 and 0.25 to 0.375 gives -2.
		// For example, level 10 with scale 2.2 becomes 11. The pinch clamp keeps the scale at or
		// above 0.25, so these branches cover every scale it can produce. The result is then
		// clamped to the controller's minimum level and zoom limit.
		if (FloatUtils.isEqual(lastZoomScale, 1.0f)) {
			// same scale
			return;
		}

		int level = mapController.getZoomLevel();
		if (lastZoomScale >= 3.0f) {
			level += 2;
		} else if (lastZoomScale >= 1.5f) {
			level++;
		} else if (lastZoomScale >= 0.75f) {
			level += 0; // same scale
		} else if (lastZoomScale >= 0.375f) {
			level--;
		} else if (lastZoomScale >= 0.25f) {
			level -= 2;
		}

		if (level > mapController.getZoomLimit()) {
			level = mapController.getZoomLimit();
		}

		if (level < mapController.getMinZoomLevel()) {
			level = mapController.getMinZoomLevel();
		}

		if (mapController.setZoomLevelAtPoint(level, center, centerPoint)) {
			updateZoomControls();
			mapView.postInvalidate();
		}
	}

	/**
	 * Sets how far a pinch may scale, so it cannot go past the allowed levels. With a zoom limit
	 * of 14, level 12 allows up to 4.0 (two levels), level 13 allows 2.0 (one level) and level 14
	 * allows only 1.2. On the zoom-out side, 0.25 needs at least two levels above the minimum, 0.5
	 * one level, and otherwise 0.9.
	 */
	private void updateZoomLimits() {
		int level = mapController.getZoomLevel();

		if (mapController.canZoomIn()) {
			if (level < mapController.getZoomLimit() - 1) {
				maxZoomScale = 4.0f;
			} else if (level >= mapController.getZoomLimit()) {
				maxZoomScale = 1.2f;
			} else {
				maxZoomScale = 2.0f;
			}
		} else {
			maxZoomScale = 1.2f;
		}

		if (mapController.canZoomOut()) {
			if (level > (mapController.getMinZoomLevel() + 1)) {
				minZoomScale = 0.25f;
			} else if (level > (mapController.getMinZoomLevel())) {
				minZoomScale = 0.5f;
			} else {
				minZoomScale = 0.9f;
			}
		} else {
			minZoomScale = 0.9f;
		}
	}

	@SuppressWarnings("deprecation")
	private void updateZoomControls() {
		if (zoomControls != null) {
			boolean zoomInEnabled = mapController.canZoomIn();
			boolean zoomOutEnabled = mapController.canZoomOut();

			zoomControls.setIsZoomInEnabled(zoomInEnabled);
			zoomControls.setIsZoomOutEnabled(zoomOutEnabled);
		}
	}

	protected Handler getHandler() {
		return handler;
	}

	/**
	 * Builds the controls only on the first call, so later layout params are ignored. They start
	 * hidden and appear only through showZoomControls.
	 */
	protected View getZoomView(NMapView.MapViewLayoutParams params) {
		if (zoomControls == null) {
			zoomControls = createZoomControls(params);
			zoomControls.setVisibility(View.GONE);

			hideRunnable = new Runnable() {
				public void run() {
					// While the controls have focus, the hide is put off by one more timeout
					// instead of hiding them.
					if (!zoomControls.hasFocus()) {
						zoomControls.hide();
					} else {
						handler.removeCallbacks(hideRunnable);
						handler.postDelayed(hideRunnable, zoomControlsTimeout);
					}
				}
			};
		}

		return zoomControls;
	}

	/**
	 * Unlike endZoom, this keeps isScaling, zoomChanged and zoomPending as they are and recomputes
	 * the scale limits for the new level.
	 */
	protected void onZoomEnd(GeoPoint center, Point centerPoint) {
		applyZoomLevel(center, centerPoint);

		updateZoomLimits();

		zoomScale = 1.0f;
		lastZoomScale = 1.0f;
	}

	protected void applyZoom(MapRotator rotator) {
		if (!ArgumentChecks.isNotNull(rotator)) {
			return;
		}

		int centerX;
		int centerY;

		float detectorCenterX = 0.0f;
		float detectorCenterY = 0.0f;
		if (gestureDetector != null) {
			detectorCenterX = gestureDetector.getFocusX();
			detectorCenterY = gestureDetector.getFocusY();
		}

		// A detector focus of exactly (0, 0) counts as no focus. The next fallback is the center
		// of the visible rectangle when the viewport has changed, and then the center of the view.
		if (this.mapController.isFocusZoomEnabled() && (detectorCenterX != 0.0f || detectorCenterY != 0.0f)) {
			centerX = Math.round(detectorCenterX);
			centerY = Math.round(detectorCenterY);
		} else if (this.mapController.hasViewportChanged()) {
			Rect bounds = this.mapController.getVisibleRect();
			centerX = bounds.centerX();
			centerY = bounds.centerY();
		} else {
			centerX = this.mapView.getWidth() / 2;
			centerY = this.mapView.getHeight() / 2;
		}

		rotator.applyScale(this.lastZoomScale, this.zoomScale, centerX, centerY);
	}

	protected void showZoomControls(boolean isFocus) {
		if (zoomControls != null) {
			if (zoomControls.getVisibility() == View.GONE) {
				zoomControls.show();
			}

			if (isFocus) {
				zoomControls.requestFocus();
			}

			// Removing the pending hide first means repeated calls do not stack timers; the
			// controls hide one timeout after the last call.
			handler.removeCallbacks(hideRunnable);
			handler.postDelayed(hideRunnable, zoomControlsTimeout);
		}
	}
	
	private boolean multiTouchActive = false;

	protected boolean onTouchEvent(MotionEvent event) {
		if (this.gestureDetector == null) {
			return false;
		}

		boolean handled = false;
		// The detector gets every event first, so it sees the whole pointer stream even when this
		// method returns false.
		this.gestureDetector.onTouchEvent(event);

		GeoPoint center = null;
		Point centerPoint = null;

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			multiTouchActive = false;
			break;
		// A second finger landing while no pinch is running marks a possible two-finger tap and
		// stops any single-finger gesture.
		case MotionEvent.ACTION_POINTER_2_DOWN:
			if (!isScaling && GestureDetectorFactory.getInstance().getPointerCount(event) == 2) {
				multiTouchActive = true;

				this.mapView.getMapGestureDetector().cancelGesture();
				handled = true;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (this.isScaling) {
				MapRotator rotator = this.mapController.getRotator();
				if (rotator != null) {
					// The rotator's center is read before finishTransition ends the transition,
					// and endZoom uses it to anchor the new level.
					center = rotator.getCenter();
					centerPoint = rotator.getCenterPoint();
				}

				this.finishTransition();
				this.mapController.onTouchUp(event);
				this.mapView.getMapStateReporter().reportTouchEnd(event);

				handled = true;
				
			} else if (action == MotionEvent.ACTION_UP && this.multiTouchActive) {
				// a two-finger tap zooms out
				if (!mapView.getMapGestureDetector().isGestureHandled()) {
					this.zoomAtCenter(false);
				}
				
				this.multiTouchActive = false;
				
				handled = true;
			}

			// Runs on both branches and when neither applies, so every lift or cancel clears the
			// pinch state.
			this.endZoom(center, centerPoint);
			
			break;
		case MotionEvent.ACTION_POINTER_2_UP:
			if (!this.isScaling && GestureDetectorFactory.getInstance().getPointerCount(event) == 2) {
				if (!mapView.getMapGestureDetector().isGestureHandled()) {
					this.zoomAtCenter(false);
				}
				
				// Clearing the flag here keeps the later ACTION_UP from zooming out a second time
				// for the same tap.
				this.multiTouchActive = false;

				this.mapView.getMapGestureDetector().cancelGesture();
				handled = true;
			}
			
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.isScaling) {
				handled = true;
			}
		}

		if (!handled) {
			// Any event that still has two pointers is consumed, so other handlers never see half
			// of a two-finger gesture.
			if (GestureDetectorFactory.getInstance().getPointerCount(event) == 2) {
				handled = true;
			}
		}

		return handled;
	}

	protected boolean zoomAt(boolean zoomIn, int x, int y) {
		// A locked controller refuses the zoom and returns false without touching the controls.
		if (this.mapController.isLocked()) {
			return false;
		}
		
		boolean zoomByCenter = true;
		
		MapRotator rotator = this.mapController.getRotator();
		if (rotator != null) {
			boolean zoomPossible;
			if (zoomIn) {
				zoomPossible = this.mapController.canZoomIn();
			} else {
				zoomPossible = this.mapController.canZoomOut();
			}
			
			if (zoomPossible) {
				// Zooms in place around (x, y) through the rotator, only when the controller
				// allows a step in that direction.
				zoomByCenter = rotator.zoom(zoomIn, true, x, y);
			} else {
				zoomByCenter = false;
			}

		} else {
			// Without a rotator, the map first pans so that (x, y) moves to the view center. For
			// example, width 800 and x 600 give diffX -200. It then zooms one step about the
			// center.
			if (! this.mapView.isAtCenter(x, y)) {
				int diffX = this.mapView.getWidth() / 2 - x;
				int diffY = this.mapView.getHeight() / 2 - y;
				this.mapController.panByPixel(diffX, diffY, false);
			}
			
			zoomByCenter = this.mapController.zoomByDirection(zoomIn);
		}
		
		this.updateZoomControls();
		this.showZoomControls(false);
		
		return zoomByCenter;
	}
	
	protected boolean zoomAtCenter(boolean zoomIn) {
		int x;
		int y;
		
		// Uses the center of the visible rectangle when the viewport has changed, or else the
		// center of the view.
		if (this.mapController.hasViewportChanged()) {
			Rect bounds = this.mapController.getVisibleRect();
			x = bounds.centerX();
			y = bounds.centerY();
		} else {
			x = this.mapView.getWidth() / 2;
			y = this.mapView.getHeight() / 2;
		}
		
		return zoomAt(zoomIn, x, y);
	}

}
