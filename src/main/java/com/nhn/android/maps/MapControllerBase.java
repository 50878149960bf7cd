package com.nhn.android.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import com.nhn.android.util.ArgumentChecks;
import com.nhn.android.maps.tile.MapController;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.tiletype.MapPoint;

import java.util.List;

/**
 * Drives pan, zoom, focus and label changes for one NMapView. State goes to the MapController, and
 * events go to the MapStateListener.
 */
public class MapControllerBase {
	public interface RedrawListener {
		void onRedraw();
	}

	private final NMapView mapView;
	private final MapController mapState;
	private final MapRedrawer updater;
	private final NMapProjection projection;
	private final MapStateListener stateListener;
	private final MapAnimator animator;
	private final MapRotator rotator;
	private OverlayController overlayController;
	private RedrawListener listener;

	private boolean interactive = true;
	private boolean animationEnabled = true;
	private final MapPoint currentTouch = new MapPoint();
	private final MapPoint touchOrigin = new MapPoint();
	private final int[] screenPoint = {0, 0};
	private final Rect clipRect = new Rect();
	private final Rect visibleRect = new Rect();
	private final Rect viewRect = new Rect();
	private final Point tmpPoint = new Point();
	private MotionEvent lastMotionEvent;
	private boolean rotatable = true;
	
 	private TrafficVersionChecker.VersionChangeListener renderListener = new TrafficVersionChecker.VersionChangeListener() {

		@Override
		public void onVersionChanged() {
			// Invalidates only when a RedrawListener is set and the projection is ready.
			if (listener == null || !isProjectionReady()) {
				return;
			}
			
			mapView.invalidate();
		}
 		
 	};

	protected MapControllerBase(NMapView view, MapController renderer, MapRedrawer updater, NMapProjection projection, MapStateListener listener) {
		
		this.mapView = view;
		this.mapState = renderer;
		this.updater = updater;
		this.projection = projection;
		this.stateListener = listener;
		this.animator = new MapAnimator(view, renderer, this, projection);
		this.rotator = new MapRotator(view, renderer, this, projection);
	}

	private boolean zoomInGesture() {
		if (!interactive) {
			return false;
		}

		mapState.canZoomIn();
		
		return zoomInByStep();
	}
	
	private boolean zoomOutGesture() {
		if (!interactive) {
			return false;
		}
		
		mapState.canZoomOut();

		return zoomOutByStep();
	}

	private void animateToRect(Rect bounds, int zoomLevel) {
		// Integer midpoint, e.g. bounds 100,200,301,600 gives (200, 400).
		int x = (bounds.left + bounds.right) / 2;
		int y = (bounds.top + bounds.bottom) / 2;
		setCenterAndZoomPixel(x, y, zoomLevel);
	}

	/**
	 * Always returns 4 entries, and parts beyond the fourth are dropped. Example: "a,b" gives [a,
	 * b, a, a]. If the splitter yields nothing, every slot holds the whole input.
	 */
	private String[] splitCoordinates(String string) {
		String[] outs = new String[4];
		TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
		splitter.setString(string);
		int p = 0;
		while (splitter.hasNext() && p < outs.length) {
			outs[p++] = splitter.next();
		}

		if (p < 1) {
			for (int i = 0; i < outs.length; i++) {
				outs[i] = string;
			}
		} else if (p < outs.length) {
			for (int i = p; i < outs.length; i++) {
				outs[i] = outs[0];
			}
		}

		return outs;
	}

	private void setTouchOrigin(int x, int y) {
		touchOrigin.x = x;
		touchOrigin.y = y;
	}
	
	public int getZoomLimit() {
		return mapState.getZoomLimit();
	}
	
	public boolean canZoomOut() {
		if (!interactive) {
			return false;
		}

		return mapState.canZoomOut();
	}

	public boolean canZoomIn() {
		if (!interactive) {
			return false;
		}

		return mapState.canZoomIn();
	}

	public boolean isAnimating() {
		if (!interactive) {
			return false;
		}
		
		return overlayController.isOverlayAnimating(true);
	}
	
	protected void onBoundsChanged() {
	}
	
	/**
	 * Counts as changed only when the visible rect is non-empty and its size differs from the view
	 * rect. A moved visible rect of the same size does not count.
	 */
	public boolean hasViewportChanged() {
		return visibleRect.width() > 0 && visibleRect.height() > 0 &&
		(visibleRect.height() != viewRect.height() || visibleRect.width() != viewRect.width());
	}
	
	/**
	 * Shifts the map by the offset between the visible and view centers; the y sign is flipped.
	 * Example: view 1080x1920 (center y 960) with visible rect 0,0,1080,1600 (center y 800) gives
	 * pt = (0, 160). Nothing moves while locked.
	 */
	protected void applyBoundsChange() {
		if (stateListener.isLocked()) {
			return;
		}
		
		if (hasViewportChanged()) {
			MapPoint pt = new MapPoint();
			if (visibleRect.width() != viewRect.width()) {
				pt.x = visibleRect.centerX() - viewRect.centerX();
			}
			
			if (visibleRect.height() != viewRect.height()) {
				pt.y = viewRect.centerY() - visibleRect.centerY();
			}
			
			if (mapView.isRotated()) {
				mapView.rotatePoint(pt, true);
			}
			projection.applyMapPoint(pt);
		}
	}
	
	protected boolean canMoveByAnimation() {
		if (!animationEnabled) {
			return false;
		}

		if (stateListener.isLocked()) {
			return false;
		}
		
		return !mapView.isRotated();
	}
	
	protected void notifyMapChanged() {
		updater.redraw(true);
		stateListener.onMapChanged();
	}

	protected boolean zoomInByStep() {
        if (mapState.canZoomIn()) {
            MapPoint pt = getCenterPixelPoint();
            int newLevel = mapState.getZoomLevel();
            setCenterAndZoomPixel(pt.x, pt.y, newLevel + 1);
            return true;
        } else {
            return false;
        }
	}
	
	protected boolean zoomOutByStep() {
        if (mapState.canZoomOut()) {
            MapPoint pt = getCenterPixelPoint();
            int newLevel = mapState.getZoomLevel();
            setCenterAndZoomPixel(pt.x, pt.y, newLevel - 1);
            return true;
        } else {
            return false;
        }
	}
	
	protected void onGestureStart() {
		mapState.beginGesture();
		stateListener.onMapMoved();
	}

	/**
	 * Skipped during gestures, animation or rotation. Otherwise it redraws only when a redraw is
	 * pending.
	 */
	protected void requestRedraw() {
		if (isBusy()) {
			return;
		}
		
		if (updater.hasPendingRedraw()) {
			updater.redraw(true);
		}
	}

	protected void registerRenderListener() {
		
		if (listener == null || !isProjectionReady()) {
			return;
		}

		TrafficVersionChecker.getInstance().startChecking(renderListener);
	}

	protected void unregisterRenderListener() {
		if (listener == null || !isProjectionReady()) {
			return;
		}
		
		TrafficVersionChecker.getInstance().removeListener(renderListener);
	}

	protected void checkRenderStateUpdate() {
		if (listener == null || !isProjectionReady()) {
			return;
		}
		
		TrafficVersionChecker instance = TrafficVersionChecker.getInstance();
    	if (instance.isTrafficAvailable()) {
    		int version = instance.getVersion();
    		// Handled once per version: the listener is notified, the version is stored, the
    		// availability flag is cleared, and the map is refreshed.
    		if (mapState.getTrafficVersion() != version) {
    			if (listener != null) {
    				listener.onRedraw();
    			}
    			
    			mapState.setTrafficVersion(version);
    			instance.setTrafficAvailable(false);
    			refreshMap();
    		}
    	}
	}

	/**
	 * -1 marks no touch origin. Because hasTouchOrigin tests x >= 0, a touch at x == 0 counts as
	 * an origin.
	 */
	protected void resetTouchState() {
		currentTouch.x = -1;
		currentTouch.y = -1;
		touchOrigin.x = -1;
		touchOrigin.y = -1;
		lastMotionEvent = null;
	}
	
	protected boolean hasTouchOrigin() {
		return touchOrigin.x >= 0;
	}

	public NMapView getMapView() {
		return mapView;
	}
	
	public void setCenter(double latitude, double longitude) {
		setCenterAndZoom(latitude, longitude, mapState.getZoomLevel());
	}
	
	/**  
    * 경위도 좌표와 줌레벨을 원하는 값으로 설정한다. 
    * @param latitude	위도
    * @param longitude	경도
    * @param zoomLevel	변경할 줌 레벨
    */
	public void setCenterAndZoom(double latitude, double longitude, int zoomLevel) {
		int oldZoomLevel = mapState.getZoomLevel();
		mapState.moveTo(latitude, longitude, zoomLevel);
		applyBoundsChange();
        if (oldZoomLevel != zoomLevel) {
        	stateListener.onZoomChanged(zoomLevel);
        }
        notifyMapChanged();
	}
	
	protected void setViewSize(int width, int height) {
		viewRect.set(0, 0, width, height);
		visibleRect.set(0, 0, width, height);
		clipRect.set(0, 0, width, height);
		projection.setViewSize(width, height);
		onBoundsChanged();
	}
	
    /**
    * 픽셀 좌표와 줌레벨을 원하는 값으로 설정한다. 
    * @param x - 화면 크기의 x축 픽셀좌표
    * @param y  - 화면 크기의 y축 픽셀좌표
    * @param zoomLevel  - 픽셀 좌표 기준 줌 레벨 
    */
	public void setCenterAndZoomPixel(int x, int y, int zoomLevel) {
		// Reports the level mapState actually reached, which can differ from the requested one.
		// setCenterAndZoom reports the requested level instead.
		int oldZoomLevel = mapState.getZoomLevel();
		mapState.moveToPixel(x, y, zoomLevel);
		applyBoundsChange();
        if (oldZoomLevel != zoomLevel) {
        	int newZoomLevel = mapState.getZoomLevel();
        	stateListener.onZoomChanged(newZoomLevel);
        }
        notifyMapChanged();
	}	
	
    /**
     * @param left - 잘라낼 영역의 좌측 경계 픽셀 좌표
     * @param top - 잘라낼 영역의 상단 경계 픽셀 좌표 
     * @param right - 잘라낼 영역의 우측 경계 픽셀 좌표   
     * @param bottom  - 잘라낼 영역의 하단 경계 픽셀 좌표   
     */
	protected void setClipBounds(int left, int top, int right, int bottom) {
		// Negative left/top are clamped to 0. A rect wider or taller than the view is logged and
		// ignored, keeping the old clip. When rotated, the rect is offset by the view origin: view
		// origin (100,50) and clip 10,20,210,220 give 110,70,310,270.
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right - left > viewRect.width() || bottom - top > viewRect.height()) {
			Log.w("NMapController", "setClipBounds: " +
					"left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom);
			return;
		}

		if (mapView.isRotated()) {
			int width = right - left;
			int height = bottom - top;
			left += viewRect.left;
			top += viewRect.top;
			right = left + width;
			bottom = top + height;
		}
		
		clipRect.set(left, top, right, bottom);
	}
	
	/**  
    * 픽셀 좌표 기반으로 지도 화면 이동을 수행한다. 
    * @param dx - x축 이동 픽셀 수
    * @param dy - y축 이동 픽셀 수
    * @param animating - 이동 시 애니메이션 사용 여부 
    */
	protected void panByPixel(int dx, int dy, boolean animating) {
		if (animator != null) {
			animator.stop(false);
		}

		panByPixelInternal(dx, dy, false, animating);
	}
	
	protected void panByPixelInternal(int dx, int dy, boolean repeat, boolean animating) {
		// Animated pans are dropped entirely while animation is disabled.
		if (!animationEnabled && animating) {
			return;
		}
		
		MapPoint pt = new MapPoint(-dx, -(-dy));
		pt = projection.applyScale(pt);
		pt = mapState.clampPoint(pt);
		mapState.scrollBy(pt);
		updater.redraw(repeat);
		// Repeated pans redraw without reporting onMapMoved each time.
		if (!repeat) {
			stateListener.onMapMoved();
		}
	}
	
	/**  
    * @param bounds - 맞춤 대상 rect
    */
	public void fitRect(Rect bounds) {
		// Bounds are converted to a screen rect before fitting.
		Rect clipBounds = projection.toScreenRect(bounds, null);
		fitRectAtZoom(clipBounds);
	}
	
    /**
     * 원하는 줌레벨로 주어진 rectangle 이 보여지도록 한다.
     * @param bounds - 맞춤 대상 rect
     * @param zoomLevel  - 맞춤 적용 줌 레벨
     */
	public void fitRectWithZoom(Rect bounds, int zoomLevel) {
        // A zoom level of 0 or less means the fitting zoom is computed instead.
        if (zoomLevel > 0) {
            animateToRect(bounds, zoomLevel);
        } else {
        	fitRectAtZoom(bounds);
        }
	}

	/**
	 * 주어진 영역이 보이는 줌 레벨로 영역의 중심으로 이동한다.
	 * @param bounds - 맞춤 대상 rect
	 */
	public void fitRectAtZoom(Rect bounds) {
		animateToRect(bounds, calcZoomForRect(bounds));
	}

	protected void onTouchDown(MotionEvent ev) {
        currentTouch.x = (int) ev.getX();
        currentTouch.y = (int) ev.getY();
        lastMotionEvent = ev;
        setTouchOrigin(currentTouch.x, currentTouch.y);
        onGestureStart();
	}
	
	/**
	 * While locked, the plain map center is returned. With adjust and a changed viewport, the
	 * visible-rect center is used instead, rotated into map orientation.
	 */
	public MapPoint getPixelPoint(boolean adjust) {
		if (stateListener.isLocked()) {
			return mapState.getCenterMapPoint();
		}
		
		if (adjust && hasViewportChanged()) {
			Point pt = new Point(visibleRect.centerX(), visibleRect.centerY());
			if (mapView.isRotated()) {
				mapView.rotatePoint(pt);
			}
			return projection.screenToMapPointAdjusted(pt.x, pt.y);
		}
		
		return mapState.getCenterMapPoint();
	}
	
/**
     * 경위도 좌표로 설정한다. 
     * @param point  -- 경위도 좌표 point
     */
	public void setCenterPoint(GeoPoint point) {
		MapPoint mapPoint = CoordinateUtils.toMapPoint(point);
		setCenterAndZoomPixel(mapPoint.x, mapPoint.y, mapState.getZoomLevel());
	}
	
	/**
     * 원하는 경위도 좌표와 줌레벨을 원하는 값으로 설정한다. 
     * @param point  -- 경위도 좌표 point
     * @param zoomLevel -- 경위도 좌표 대응 줌 레벨
     */
	public void setCenterPointAndZoom(GeoPoint point, int zoomLevel) {
		MapPoint mapPoint = CoordinateUtils.toMapPoint(point);
		setCenterAndZoomPixel(mapPoint.x, mapPoint.y, zoomLevel);
	}
	
	/**
	 * 경위도 좌표를 중심으로 애니메이션을 사용하여 지도 이동을 실행한다. 
	 * 지도 이동 후 callback 메소드를 호출할 수 있다.
	 * @param point 경위도 좌표
	 * @param callback -- 지도 이동 후 실행될 후처리 메소드. 원하지 않는 경우 null 지정
	 */
	public void setCenterPointAnimated(GeoPoint point, Runnable callback) {
		if (animator != null) {
			animator.animateTo(point, callback, null, false);
		}
	}

    /**
     * 경위도 좌표를 중심으로 이동한다. 
     * @param point 이동할 경위도 좌표
     * @param animationEnabled    이동 시 애니메이션 적용 여부
     */
	public void setCenterPointWithAnimation(GeoPoint point, boolean animationEnabled) {
		if (animator != null) {
			animator.animateTo(point, null, null, animationEnabled);
		} else {
			setCenterPoint(point);
		}
	}

	public void focusOverlayItem(NMapOverlayItem item, boolean animate) {

		if (!ArgumentChecks.isValid(item)) {
			return ;
		}
		
		GeoPoint focusPoint = null;
		Drawable marker = item.getMarkerIconForState(0);
		// Without marker bounds, the item's geo point is used as the focus point. Otherwise the
		// center of the drawn icon is used. When rotated, the rect is first rebuilt around the
		// unrotated bottom-center anchor, and its center is rotated back before conversion.
		if (marker == null || marker.getBounds().isEmpty()) {
			focusPoint = item.getGeoPoint();
		} else {
			mapView.getMapProjection().mapToScreenPoint(item.getMapPoint(), tmpPoint);
			Rect rect = item.getOffsetBounds(marker.getBounds(), tmpPoint);			
			if (rect == null || rect.isEmpty()) {
				focusPoint = item.getGeoPoint();
			} else {
				if (mapView.isRotated()) {
					tmpPoint.x = rect.centerX();
					tmpPoint.y = rect.bottom;
					mapView.unrotatePoint(tmpPoint);
					int width = rect.width();
					int height = rect.height();
					rect.left = tmpPoint.x - width / 2;
					rect.top = tmpPoint.y - height;
					rect.right = rect.left + width;
					rect.bottom = rect.top + height;
				}
				
				int x = rect.centerX();
				int y = rect.centerY();
				
				if (mapView.isRotated()) {
					tmpPoint.x = x;
					tmpPoint.y = y;
					mapView.rotatePoint(tmpPoint);
					x = tmpPoint.x;
					y = tmpPoint.y;
				}
				focusPoint = mapView.getMapProjection().screenToGeoPoint(x, y);
			}
		}
		setCenterPointWithAnimation(focusPoint, animate);
	}
	 
	protected void setOverlayController(OverlayController controller) {
		this.overlayController = controller;
	}
	
	protected MapAnimator getAnimator() {
		return animator;
	}

	public boolean moveByPixel(int dx, int dy) {
		return overlayController.moveBy(true, dx, dy);
	}
	
	/**
	 * 화면 회전을 보정하여 픽셀 단위로 지도를 이동한다.
	 */
	protected void panToPixel(int x, int y, boolean animating) {
		if (animator != null) {
			animator.stop(false);
		}
		
		// The target is rotated into map orientation. Passing repeat = true suppresses onMapMoved.
		if (mapView.isRotated()) {
			screenPoint[0] = x;
			screenPoint[1] = y;
			mapView.rotatePoint(screenPoint, false);
			x = screenPoint[0];
			y = screenPoint[1];
		}
		panByPixelInternal(x, y, true, animating);
	} 

	public void panToPixel(int x, int y) {
		panToPixel(x, y, true);
	}
	 
	 /**
	  * Acts only while rotated. A visible rect strictly inside the new view keeps its offset;
	  * otherwise visible and clip rects both become the new view rect.
	  */
	 protected void setViewRect(int x, int y, int width, int height) {
		if (mapView.isRotated()) {
			viewRect.set(x, y, x + width, y + height);
			if (visibleRect.left > viewRect.left &&
					visibleRect.top > viewRect.top) {
				int left = visibleRect.left - viewRect.left;
				int top = visibleRect.top - viewRect.top;
				int right = left + visibleRect.width();
				int bottom = top + visibleRect.height();
				
				setVisibleRect(left, top, right, bottom);
				setClipBounds(left, top, right, bottom);
				
			} else {
				visibleRect.set(x, y, x + width, y + height);
				clipRect.set(x, y, x + width, y + height);
			}
		}
	}

	/**
	 * Same clamping and size rules as setClipBounds.
	 */
	public void setVisibleRect(int left, int top, int right, int bottom) {
		if (left < 0) {
			left = 0;
		}
		if (top < 0) {
			top = 0;
		}
		if (right - left > viewRect.width() || bottom - top > viewRect.height()) {
			Log.w("NMapController", "setBoundsVisible: " +
					"left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom);
			return;
		}

		if (mapView.isRotated()) {
			int width = right - left;
			int height = bottom - top;
			left += viewRect.left;
			top += viewRect.top;
			right = left + width;
			bottom = top + height;
		}
		
		visibleRect.set(left, top, right, bottom);
	}
	 
	 protected MapRotator getRotator() {
		 return rotator;
	 }

	 // 마지막 터치 위치와의 차이만큼 지도를 끌어 이동한다.
	 protected void onTouchMove(MotionEvent ev) {
		 // A move without a recorded down clears touch state and is ignored.
		 if (!hasTouchOrigin()) {
			 resetTouchState();
			 return;
		 }
		 int x = (int) ev.getX();
		 int y = (int) ev.getY();
		 // The map moves opposite to the finger. Example: finger from (100,100) to (130,90) gives
		 // dx = -30, dy = 10. The origin is then updated, so each move is incremental.
		 int dx = -(x - touchOrigin.x);
		 int dy = -(y - touchOrigin.y);
		 setTouchOrigin(x, y);
		 panByPixelInternal(dx, dy, false, true);
		 stateListener.onMapScrolled(lastMotionEvent, ev);
		 lastMotionEvent = ev;
	 }
	 
	 protected void onTouchUp(MotionEvent ev) {
		 // The touch is finished in mapState only when nothing is still busy. The zoom change is
		 // still applied.
		 finishGesture(!isBusy());
		 mapView.getMapGestureDetector().cancel();
		 resetTouchState();
	 }

	 protected boolean onKeyDown(View view, int keyCode, KeyEvent event) {
		 if (animator != null && animator.onKeyDown(keyCode)) {
			 postInvalidateView();
			 stateListener.onMapMoved();
			 return true;
		 }
		 return false;
	 }

	 protected boolean onKeyUp(View view, int keyCode, KeyEvent event) {
		 if (animator != null && animator.onKeyUp(keyCode)) {
			 postInvalidateView();
			 stateListener.onGestureEnd();
			 return true;
		 }
		 return false;
	 }

	/**
     * 원하는 사각 영역이 화면에 꽉 차벗여질 수 있는 줌 레벨을 구해서 반환한다. 
     * @param bounds - 맞춤 대상 rect
     */
	public int calcZoomForRect(Rect bounds) {
		// 20 px margin per side, plus half the shrink of a changed viewport. Example: view 1080
		// wide, visible 880 gives an x margin of 20+100 = 120. The margin is rotated and scaled
		// before use.
		MapPoint bounds2 = new MapPoint(20, 20);

		if (hasViewportChanged()) {
			bounds2.x += (viewRect.width() - visibleRect.width()) / 2;
			bounds2.y += (viewRect.height() - visibleRect.height()) / 2;
		}
		
		if (mapView.isRotated()) {
			mapView.rotatePoint(bounds2, false);
		}
		
		bounds2 = projection.applyScale(bounds2);
		return mapState.getZoomForBounds(bounds.left, bounds.top, bounds.right, bounds.bottom, bounds2);
	}
	
	protected void setZoomLevelAndInvalidate(int zoomLevel) {
		if (setZoomLevel(zoomLevel)) {
			postInvalidateView();
		}
	}
	
	/**
	 * 현재 지도 확대수준에서 원하는 확대 수준으로 변경한다.
	 * @param zoomLevel 변경할 지도 확대 수준
	 */
	public boolean setZoomLevel(int zoomLevel) {
		return setZoomLevelAtPoint(zoomLevel, null, null);
	}
	
	/**
	 * 현재 지도 확대수준에서 원하는 확대 수준으로 변경한다.
	 * @param zoomLevel 변경할 지도 확대 수준
	 */
	protected boolean setZoomLevelAtPoint(int zoomLevel, GeoPoint geoPoint, Point fixedPoint){

		// Requesting the current level returns false and notifies nothing. With a geo point, fixed
		// screen point and rotation allowed, it pans to keep that point under fixedPoint.
		// Otherwise a changed viewport is re-centered on the visible center.
		if (zoomLevel == mapState.getZoomLevel()) {
			return false;
		}

		MapPoint centerPoint = getCenterPixelPoint();

    	MapPoint pt = mapState.getCenterMapPoint();
        mapState.moveToPixel(pt.x, pt.y, zoomLevel);
        if (geoPoint != null && fixedPoint != null && isRotatable() ) {
        	Point out = new Point();
        	Point pos = projection.latLngToScreenPoint(geoPoint, out, false);
        	panToPixel(pos.x-fixedPoint.x, pos.y-fixedPoint.y, false);
        } else if (hasViewportChanged()) {
        	setCenterAndZoomPixel(centerPoint.x, centerPoint.y, zoomLevel);
        }
        stateListener.onZoomChanged(zoomLevel);
        return true;
	}
	
	/**
     * 현재 지도에 라벨 텍스트를 설정한다. (콤마 기준으로 구분한 4개)
     * @param str 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @return 라벨이 변경되었는지 여부
     */
	public boolean setLabelText(String str) {
		boolean changed = false;

		// Null or empty text returns false without touching the label layer.
		if (str != null && str.length() > 0) {
			changed |= setLabelTextArray(splitCoordinates(str));
		}

		return changed;
	}
	
	/**
     * 현재 지도에 라벨 텍스트를 설정한다. 각 String은 콤마로 구분 된다.
     * @param str0 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @param str1 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @param str2 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @param str3 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @param str4 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @param str5 콤마 기준 좌상, 우상, 좌하, 우하 순으로 설정하면 된다.
     * @return 라벨이 변경되었는지 여부
     */
	public boolean setLabelTexts(String str0, String str1, String str2,
			String str3, String str4, String str5) {
		boolean changed = false;

		if (str0 != null) {
			// Each argument fills its own slot 0 to 5. setLabelTextArray uses slot 6 and the
			// secondary labels use slot 7.
			changed |= mapState.getLabelLayer().setTexts(0, splitCoordinates(str0));
		}

		if (str1 != null) {
			changed |= mapState.getLabelLayer().setTexts(1, splitCoordinates(str1));
		}

		if (str2 != null) {
			changed |= mapState.getLabelLayer().setTexts(2, splitCoordinates(str2));
		}

		if (str3 != null) {
			changed |= mapState.getLabelLayer().setTexts(3, splitCoordinates(str3));
		}

		if (str4 != null) {
			changed |= mapState.getLabelLayer().setTexts(4, splitCoordinates(str4));
		}

		if (str5 != null) {
			changed |= mapState.getLabelLayer().setTexts(5, splitCoordinates(str5));
		}

		return changed;
	}
	
	/**
     * 현재 지도에 라벨 텍스트를 설정한다.
     * @param strs strs[0] 좌상, strs[1] 우상, strs[2] 좌하, strs[3] 우하의 제목
     * @return 라벨이 변경되었는지 여부
     */
	public boolean setLabelTextArray(String[] strs) {
		boolean changed = false;

		if (strs != null) {
			changed |= mapState.getLabelLayer().setTexts(6, strs);
		}

		return changed;
	}

	public boolean setSecondaryLabelText(String str) {
		boolean changed = false;

		if (str != null && str.length() > 0) {
			changed |= setSecondaryLabelTextArray(splitCoordinates(str));
		}

		return changed;
	}

	public boolean setSecondaryLabelTextArray(String[] strs) {
		boolean changed = false;

		if (strs != null) {
			changed |= mapState.getLabelLayer().setTexts(7, strs);
		}

		return changed;
	}

	public void moveToPoint(GeoPoint point) {
		if (animator != null) {
			animator.animateTo(point, null, null, false);
		} else {
			setCenterPoint(point);
		}
	}

	public GeoPoint getCenterGeoPoint() {
		return getGeoPoint(true);
	}
	
	public MapPoint getCenterPixelPoint() {
		return getPixelPoint(true);
	}

    /**
     * @param adjust 지도 중심의 보정 (true - 보정, false - 보정 안함)
     * @return point 경위도 좌표의 위도(LatE6), 경도(LngE6)
     */
	public GeoPoint getGeoPoint(boolean adjust) {
		
		if (stateListener.isLocked()) {
			return mapState.getCenterGeoPoint();
		}

		if (adjust && hasViewportChanged()) { 
			Point pt = new Point(visibleRect.centerX(), visibleRect.centerY());
			
			if (mapView.isRotated()) {
				mapView.rotatePoint(pt);
			}
			
			return projection.screenToGeoPoint(pt.x, pt.y);
		}
		
		return mapState.getCenterGeoPoint();
	}
	
	public int getZoomLevel() {
		return mapState.getZoomLevel();
	}
	
	public int getTargetZoomLevel() {
		return mapState.getTargetZoomLevel();
	}
	
	protected void postInvalidateView() {
		mapView.postInvalidate();
	}
	
	protected void invalidateView() {
		mapView.invalidate();
	}
	
	protected void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
		}
	}

	protected Rect getClipRect() {
		return clipRect;
	}
 
	/**
     * @return rect 지도의 일부 가시화 영역 Rect 정보
     */
	public Rect getVisibleRect() {
		return visibleRect;
	}

	public int getVisibleCenterY() {
		return visibleRect.centerY();
	}

    /**
     * @return rect 화면 크기 Rect 정보
     */
	public Rect getViewRect() {
		return viewRect;
	}

	public int getViewWidth() {
		return viewRect.width();
	}

	public int getViewHeight() {
		return viewRect.height();
	}
	
	/**
     * @return point 화면 크기의 y축 중점
     */
	public int getViewCenterY() {
		return viewRect.centerY();
	}
	
	/**
	 * @return point "화면 움직임" 잠금 모드 여부
	 */
	public boolean isLocked() {
		return stateListener.isLocked();
	}
	
	public void refreshMap() {
		mapState.invalidateState();
		updater.redraw(true);
	}
	
	public boolean isProjectionReady() {
		return mapState.isReady();
	}
	
	protected boolean snapToZoomLimit() {
		// Snaps to the target zoom only when the current level is not allowed.
		if (!mapState.isZoomAllowed(mapState.getZoomLevel())) {
			return setZoomLevel(mapState.getTargetZoomLevel());
		}
		
		return false;
	}
	
    public void setAnimationEnabled(boolean animationEnabled) {
    	this.animationEnabled = animationEnabled;
    }
    
    protected boolean zoomByDirection(boolean zoomIn) {
        if (zoomIn) {
        	return zoomInGesture();
        } else {
        	return zoomOutGesture();
        }
    }

	protected void finishGesture(boolean render) {
		if (!isBusy()) {
			mapState.finishTouch();
		}
		
		if (mapState.applyZoomChange(render)) {
			invalidateView();
		}
		
		stateListener.onGestureEnd();
	}
	
	protected boolean isInteracting() {
		// Touching, an active gesture or an animation counts as interacting; rotation does not.
		if (hasTouchOrigin()) {
			return true;
		}
		return isGestureActive();
	}
	
	public boolean isGestureActive() {
		
		if (mapView.getMapGestureDetector().isActive()) {
			return true;
		}
		
		if (animator != null) {
			return animator.isAnimating();
		}
		
		return false;
	}

	public boolean isRotating() {
		if (rotator != null) {
			return rotator.isActive();
		}
		
		return false;
	}

	/**
	 * Unlike isInteracting, rotation counts as busy.
	 */
	public boolean isBusy() {
		return isGestureActive() || isRotating();
	}

	public boolean isRotatable() {
		return rotatable;
	}

	public int getMinZoomLevel() {
		return CoordinateUtils.MIN_ZOOM_LEVEL;
	}

	/**
	 * Pinch zoom keeps the point between the fingers in place.
	 */
	public boolean isFocusZoomEnabled() {
		return true;
	}

	/**
	 * The kind of zoom detector for pinches; there is one kind.
	 */
	public int getDetectorMode() {
		return 0;
	}

	public void setPath256Urls(List<String> urls) {
		mapState.setPath256Urls(urls);
	}

	public void setPath512Urls(List<String> urls) {
		mapState.setPath512Urls(urls);
	}

	public boolean setLayerUrls(List<String> vector, List<String> satellite, List<String> overlay, List<String> traffic,
			List<String> panorama, List<String> bicycle) {
		return mapState.setLayerUrls(vector, satellite, overlay, traffic, panorama, bicycle);
	}

	public void reloadTiles() {
		mapState.reloadTiles();
		refreshMap();
	}
}
