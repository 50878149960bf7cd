package com.nhn.android.maps;

import android.os.SystemClock;

import com.nhn.android.maps.tile.MapController;
import com.nhn.android.maps.tiletype.GeoPoint;

/**
 * Moves the map centre to a point, in steps over a short time or at once.
 */
public class MapAnimator {
	private static final long DURATION = 300L;
	private static final long FRAME = 16L;

	private final NMapView mapView;
	private final MapControllerBase controller;
	private GeoPoint from;
	private GeoPoint to;
	private long startTime;
	private boolean animating;
	private Runnable onEnd;
	private Runnable onCancel;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			if (!animating) {
				return;
			}
			float t = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
			controller.setCenterPoint(new GeoPoint(from.longitude + (to.longitude - from.longitude) * t,
					from.latitude + (to.latitude - from.latitude) * t));
			if (t < 1f) {
				mapView.postDelayed(this, FRAME);
			} else {
				finish();
			}
		}
	};

	public MapAnimator(NMapView mapView, MapController mapState, MapControllerBase controller, NMapProjection projection) {
		this.mapView = mapView;
		this.controller = controller;
	}

	/**
	 * onEnd runs (posted) once the centre is there; onCancel if the move is cancelled first.
	 */
	public void animateTo(GeoPoint point, Runnable onEnd, Runnable onCancel, boolean animate) {
		stop(false);
		this.onEnd = onEnd;
		this.onCancel = onCancel;
		if (!animate || !controller.canMoveByAnimation()) {
			controller.setCenterPoint(point);
			finish();
			return;
		}
		from = controller.getCenterGeoPoint();
		to = point;
		startTime = SystemClock.uptimeMillis();
		animating = true;
		mapView.post(step);
	}

	private void finish() {
		animating = false;
		Runnable end = onEnd;
		onEnd = null;
		onCancel = null;
		if (end != null) {
			mapView.post(end);
		}
	}

	/**
	 * Stops a running move, at its end point when jumpToEnd is set.
	 */
	public void stop(boolean jumpToEnd) {
		if (!animating) {
			return;
		}
		animating = false;
		mapView.removeCallbacks(step);
		if (jumpToEnd) {
			controller.setCenterPoint(to);
		}
		onEnd = null;
		onCancel = null;
	}

	public void cancel() {
		Runnable cancelled = animating ? onCancel : null;
		stop(false);
		if (cancelled != null) {
			cancelled.run();
		}
	}

	public boolean isAnimating() {
		return animating;
	}

	/**
	 * The keys do not move this map.
	 */
	public boolean onKeyDown(int keyCode) {
		return false;
	}

	public boolean onKeyUp(int keyCode) {
		return false;
	}
}
