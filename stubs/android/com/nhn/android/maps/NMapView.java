/*
 * Each touch goes first to the overlays, topmost first, and once any overlay claims the current
 * gesture, its later moves and its up no longer reach the controller until the next down. The
 * gesture detector still sees every event, for taps and long presses. The controller reports back
 * through the MapStateListener methods, which pass the reports on to the listeners set on this
 * view. A center change is reported only when the center map point differs from the one last
 * reported, which setup() resets to the current center. redraw() marks a pending redraw, and the
 * next onDraw clears it.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.nhn.android.maps.result.ApiError;
import com.nhn.android.maps.tile.MapController;
import com.nhn.android.maps.tile.Tile;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.tiletype.MapPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the map SDK's map view, whose renderer is not part of this source. It keeps the
 * map state, projection, controller and overlay list of the SDK classes, draws the overlays on a
 * plain background (no map tiles), passes touches to the overlays, pans the map on drags and
 * reports to its listeners. It never rotates the map.
 */
public class NMapView extends ViewGroup implements MapRedrawer, MapStateListener {
	public interface OnMapStateChangeListener {
		/** error is null when the map started */
		void onInitResult(NMapView mapView, ApiError error);

		void onCenterChanged(NMapView mapView, GeoPoint center);

		void onCenterChangeFinished(NMapView mapView);

		void onZoomChanged(NMapView mapView, int zoomLevel);

		void onAnimationStateChanged(NMapView mapView, int animationType, int animationState);
	}

	public interface OnMapViewTouchEventListener {
		void onLongPress(NMapView mapView, MotionEvent event);

		void onLongPressCanceled(NMapView mapView);

		void onTouchDown(NMapView mapView, MotionEvent event);

		void onTouchUp(NMapView mapView, MotionEvent event);

		void onSingleTapUp(NMapView mapView, MotionEvent event);

		void onScroll(NMapView mapView, MotionEvent from, MotionEvent to);
	}

	public interface OnMapViewDelegate {
		boolean isLocationTracking();
	}

	public static class MapViewLayoutParams extends ViewGroup.LayoutParams {
		public int gravity;
		/** extra vertical space the child needs below it */
		public int offsetY;

		public MapViewLayoutParams(int width, int height, int gravity) {
			super(width, height);
			this.gravity = gravity;
		}
	}

	/** Whether a drag of the map is going on. */
	public static class MapGestureDetector {
		private boolean active;
		private boolean handled;

		public boolean isActive() {
			return active;
		}

		public void cancel() {
			active = false;
		}

		public void cancelGesture() {
			active = false;
			handled = false;
		}

		public boolean isGestureHandled() {
			return handled;
		}
	}

	/** The tile drawing of the real view; this one draws no tiles. */
	public class TileRenderer implements Tile.TileListener {
		private boolean enabled;

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		@Override
		public void onStart() {
		}

		@Override
		public void onProgress(int progress, int id, Tile tile) {
		}

		@Override
		public void onTileReady(Tile tile) {
			if (enabled) {
				postInvalidate();
			}
		}

		@Override
		public void onFinish(int type, boolean success) {
		}
	}

	private static final int BACKGROUND = Color.rgb(0xEE, 0xEB, 0xE3);

	private final List<NMapOverlay> overlays = new ArrayList<NMapOverlay>();
	private final MapGestureDetector mapGestureDetector = new MapGestureDetector();
	private final TileRenderer tileRenderer = new TileRenderer();
	private final GestureDetector gestureDetector;
	private MapController mapState;
	private NMapProjection projection;
	private MapControllerBase controller;
	private String ncpClientId;
	private OnMapStateChangeListener stateListener;
	private OnMapViewTouchEventListener touchListener;
	private OnMapViewDelegate delegate;
	private boolean pendingRedraw;
	private boolean overlayTouch;
	private MapPoint reportedCenter;
	private int offsetX;
	private int offsetY;

	public NMapView(Context context) {
		this(context, null);
	}

	public NMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = overlays.size() - 1; i >= 0; i--) {
					if (overlays.get(i).onTap((int) e.getX(), (int) e.getY(), NMapView.this)) {
						break;
					}
				}
				if (touchListener != null) {
					touchListener.onSingleTapUp(NMapView.this, e);
				}
				invalidate();
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onLongPress(NMapView.this, e);
				}
			}
		});
		gestureDetector.setIsLongpressEnabled(true);
		setup(MapController.create());
	}

	/**
	 * Uses the given map state, with a new projection and controller on it.
	 */
	public void setup(MapController mapState) {
		this.mapState = mapState;
		this.projection = new NMapProjection(mapState);
		this.controller = new MapControllerBase(this, mapState, this, projection, this);
		if (getWidth() > 0) {
			controller.setViewSize(getWidth(), getHeight());
		}
		reportedCenter = mapState.getCenterMapPoint();
	}

	public void onCreate() {
	}

	public void onStart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public MapControllerBase getMapController() {
		return controller;
	}

	public NMapProjection getMapProjection() {
		return projection;
	}

	public List<NMapOverlay> getOverlays() {
		return overlays;
	}

	public TileRenderer getMapTileRenderer() {
		return tileRenderer;
	}

	public MapGestureDetector getMapGestureDetector() {
		return mapGestureDetector;
	}

	public MapStateListener getMapStateReporter() {
		return this;
	}

	public void setNcpClientId(String ncpClientId) {
		this.ncpClientId = ncpClientId;
	}

	public String getNcpClientId() {
		return ncpClientId;
	}

	public void setOnMapStateChangeListener(OnMapStateChangeListener listener) {
		this.stateListener = listener;
	}

	public void setOnMapViewTouchEventListener(OnMapViewTouchEventListener listener) {
		this.touchListener = listener;
	}

	public void setOnMapViewDelegate(OnMapViewDelegate delegate) {
		this.delegate = delegate;
	}

	/**
	 * Screen pixels per map pixel (the display density); hiDpi asks for sharper tiles, which this
	 * view does not draw.
	 */
	public void setMapScale(float scale, boolean hiDpi) {
		if (projection.setScale(scale)) {
			projection.updateViewSize();
			invalidate();
		}
	}

	/**
	 * Keeps an offset the app gives; this view draws nothing that it would move.
	 */
	public void setOffset(int x, int y) {
		this.offsetX = x;
		this.offsetY = y;
	}

	/**
	 * Reports the map's init result to the state listener, posted so that a listener set just
	 * after this call gets it (also before the view is in a window).
	 */
	public void notifyInitResult(final ApiError error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (stateListener != null) {
					stateListener.onInitResult(NMapView.this, error);
				}
			}
		});
	}

	public boolean isRotated() {
		return false;
	}

	public float getRoateAngle() {
		return 0f;
	}

	// The map never rotates, so points stay as they are.
	public void rotatePoint(Point point) {
	}

	public void rotatePoint(MapPoint point, boolean vector) {
	}

	public void rotatePoint(int[] point, boolean vector) {
	}

	public void unrotatePoint(Point point) {
	}

	public void rotateVector(Point point) {
	}

	public boolean getPanWithTouchMoveEvent() {
		return true;
	}

	public boolean isAtCenter(int x, int y) {
		return x == getWidth() / 2 && y == getHeight() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		controller.setViewSize(w, h);
		for (NMapOverlay overlay : overlays) {
			overlay.onSizeChanged(w, h);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		pendingRedraw = false;
		canvas.drawColor(BACKGROUND);
		long now = getDrawingTime();
		List<NMapOverlay> drawn = new ArrayList<NMapOverlay>(overlays);
		for (NMapOverlay overlay : drawn) {
			overlay.drawAnimated(canvas, this, false, now);
		}
		for (NMapOverlay overlay : drawn) {
			overlay.onDrawFinished(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			overlayTouch = false;
		}
		for (int i = overlays.size() - 1; i >= 0 && !overlayTouch; i--) {
			if (overlays.get(i).onTouchEnd(event, this)) {
				overlayTouch = true;
			}
		}
		gestureDetector.onTouchEvent(event);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (touchListener != null) {
				touchListener.onTouchDown(this, event);
			}
			if (!overlayTouch) {
				controller.onTouchDown(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!overlayTouch) {
				mapGestureDetector.active = true;
				controller.onTouchMove(event);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!overlayTouch) {
				controller.onTouchUp(event);
			}
			reportTouchEnd(event);
			break;
		case MotionEvent.ACTION_CANCEL:
			controller.onTouchUp(event);
			if (touchListener != null) {
				touchListener.onLongPressCanceled(this);
			}
			break;
		default:
			break;
		}
		invalidate();
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTouchEvent(event, this)) {
				invalidate();
				return true;
			}
		}
		return super.onTrackballEvent(event);
	}

	// MapRedrawer

	@Override
	public void redraw(boolean repeat) {
		pendingRedraw = true;
		postInvalidate();
	}

	@Override
	public boolean hasPendingRedraw() {
		return pendingRedraw;
	}

	// MapStateListener: the controller's reports, passed on to the listeners

	@Override
	public boolean isLocked() {
		return delegate != null && delegate.isLocationTracking();
	}

	@Override
	public void onMapChanged() {
		reportCenter();
	}

	@Override
	public void onZoomChanged(int zoomLevel) {
		if (stateListener != null) {
			stateListener.onZoomChanged(this, zoomLevel);
		}
	}

	@Override
	public void onMapMoved() {
		postInvalidate();
	}

	@Override
	public void onMapScrolled(MotionEvent from, MotionEvent to) {
		if (touchListener != null) {
			touchListener.onScroll(this, from, to);
		}
	}

	@Override
	public void onGestureEnd() {
		mapGestureDetector.active = false;
		reportCenter();
		if (stateListener != null) {
			stateListener.onCenterChangeFinished(this);
		}
	}

	@Override
	public void reportTouchEnd(MotionEvent event) {
		if (touchListener != null) {
			touchListener.onTouchUp(this, event);
		}
	}

	private void reportCenter() {
		MapPoint center = mapState.getCenterMapPoint();
		if (center.x == reportedCenter.x && center.y == reportedCenter.y) {
			return;
		}
		reportedCenter = center;
		if (stateListener != null) {
			stateListener.onCenterChanged(this, controller.getCenterGeoPoint());
		}
	}
}
