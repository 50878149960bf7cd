/*
 * Displays the items of one PoiCollection as a focusable ItemizedOverlay and adds touch behaviour
 * on top of the base class. onTouchEnd first lets an active drag consume move events. On
 * ACTION_DOWN it records the touch point and schedules a 250 ms delayed touch callback for
 * draggable items. When stateFlags has the 8 bit, it also starts dragging the pressed item, and
 * the next non-move event commits that item to a new geo point. Taps that hit no item move
 * stateItem to the tap, and OverlayManager drives selection through deselect, notifySelected and
 * notifyDeselected.
 */
package com.nhn.android.callout;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.GestureDetectorFactory;
import com.nhn.android.maps.ItemizedOverlay;
import com.nhn.android.maps.MapControllerBase;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.overlay.PoiCollection;
import com.nhn.android.maps.overlay.PoiItem;

/**
 * Overlay over one PoiCollection data set. Adds dragging, a delayed touch callback, a focus scale animation
 * and a state item that follows taps on empty map.
 */
public class PoiDataOverlay extends ItemizedOverlay {

	public interface PoiMoveListener {
		/**
		 * invoked when item is moved
		 */
		public void onMove(PoiDataOverlay owner, PoiItem item);
	}

	public interface PoiSelectionListener {
		public void onSelected(PoiDataOverlay overlay, PoiItem item);

		public void onDeselected(PoiDataOverlay overlay, PoiItem item);
	}

	/**
	 * Returning true makes notifyTouch set the item's visibility to 8 and redraw through the
	 * manager.
	 */
	public static interface PoiTouchListener {
		public boolean onTouch(PoiDataOverlay overlay, PoiItem item,
				MotionEvent event);
	}

	public static interface PoiLongPressListener {
		public void onLongPress(PoiDataOverlay overlay);
	}

	/**
	 * OverlayManager's implementation drops the callout when a drag starts and rebuilds it when
	 * the drag ends.
	 */
	protected interface PoiDragCallback {
		void onDragStart(PoiDataOverlay overlay, PoiItem item);

		void onDragEnd(PoiDataOverlay overlay, PoiItem item);
	}

	/**
	 * Union of old and new drag bounds, so a move repaints only that area.
	 */
	private final Rect invalidRect = new Rect();

	private final Rect itemBounds = new Rect();

	private PoiTouchListener touchListener;

	private com.nhn.android.maps.FloatAnimation scaleAnimation;

	private final MapControllerBase mapController;

	private PoiSelectionListener selectionListener;

	private final PoiCollection poiData;

	private PoiMoveListener moveListener;

	private boolean hasSelection;

	private final OverlayManager manager;

	/**
	 * Touch position of the last ACTION_DOWN; handleDrag measures the finger's travel from here.
	 */
	private int downX, downY;

	private boolean expanded;

	/**
	 * Screen point of the dragged item when the drag began; dragPoint is where it is drawn now.
	 */
	private final Point itemPoint = new Point();

	private final Point dragPoint = new Point();

	private boolean animate = false;

	private boolean animateScale = false;

	private PoiDragCallback dragCallback;

	/**
	 * state flags collected from the items while populating
	 */
	private int stateFlags;

	/**
	 * item moved to the tapped position when a tap hits no item
	 */
	private PoiItem stateItem;

	/**
	 * Non-null only from startDrag until the event that ends the drag.
	 */
	private PoiItem draggingItem;

	private PoiLongPressListener longPressListener;

	/**
	 * Create Overlay instance. The instance is normally created by
	 * OverlayManager#createPoiOverlay.
	 * 
	 * @param poiData
	 */
	public PoiDataOverlay(PoiCollection poiData, Drawable marker,
			MapControllerBase mapController, OverlayManager manager) {
		super(marker);

		if (marker != null && marker.getBounds().isEmpty()) {
			NMapOverlayItem.setBoundsBottomCenter(marker);
		}

		if (poiData == null) {
			throw new IllegalArgumentException(
					"NMapPOIdataOverlay cannot be created without instances of NMapPOIdata.");
		}

		if (mapController == null) {
			throw new IllegalArgumentException(
					"NMapPOIdataOverlay cannot be created without instances of NMapController.");
		}
		this.mapController = mapController;

		this.manager = manager;
		this.poiData = poiData;
		hasSelection = false;
		selectionListener = null;

		resetState();
	}

	/**
	 * Acts only while a delayed touch is pending: clears it and removes the posted runnable.
	 */
	private void cancelLongPress(NMapView view) {
		if (pendingItem != null) {
			pendingItem = null;
			pendingEvent = null;
			view.removeCallbacks(longPressRunnable);
		}
	}

	/**
	 * Only movable items are dragged; dragPoint starts at the item's screen point, and itemBounds
	 * holds its bounds for the first partial redraw.
	 */
	private void startDrag(NMapView mapView, PoiItem item) {
		if (item != null && item.isMovable()) {
			draggingItem = item;
			mapView.getMapProjection().mapToScreenPoint(draggingItem.getMapPoint(), itemPoint);
			computeBounds(draggingItem, itemPoint.x, itemPoint.y,
					itemBounds);
			dragPoint.set(itemPoint.x, itemPoint.y);
			if (dragCallback != null) {
				dragCallback.onDragStart(this, draggingItem);
			}
		} else {
			draggingItem = null;
		}
	}

	private MotionEvent pendingEvent;

	private PoiItem pendingItem;

	private void scheduleLongPress(NMapView mapView, PoiItem item,
			MotionEvent ev) {
		if (item != null && item.isDraggable()) {
				pendingItem = item;
				// The event is copied with MotionEvent.obtain because the framework may recycle
				// the original after dispatch.
				pendingEvent = MotionEvent.obtain(ev);
				mapView.postDelayed(longPressRunnable, 250L);
		} else {
			pendingItem = null;
			pendingEvent = null;
		}
	}

	private final Runnable longPressRunnable = new Runnable() {
		@Override
		public void run() {
			if (pendingItem != null) {
				notifyTouch(pendingItem, pendingEvent);
				// When the listener returned true, notifyTouch set visibility to 8, so pendingItem
				// is cleared; otherwise it stays set and the next ACTION_DOWN cancels instead of
				// scheduling.
				if (pendingItem.getVisibility() != 0) {
					pendingItem = null;
				}
			}
		}
	};

  /**
   * Bounds relative to the item, (-10,-40,10,0), placed at (100,200) become (90,160,110,200), then
   * (89,159,111,201) after growing one pixel each side.
   */
  private void computeBounds(PoiItem item, int x, int y, Rect rcOut) {
    rcOut.set(getItemBounds(item));
		rcOut.offset(x, y);
		rcOut.inset(-1, -1);
	}

  /**
   * Places stateItem at the geo point under (x, y) and reports it to the move listener.
   */
  private void moveStateItem(int x, int y, NMapView mapView) {
	  if (stateItem != null) {
		  GeoPoint gp = mapView.getMapProjection().screenToGeoPoint(x, y);
		  stateItem.setGeoPoint(gp);
		  notifyMove(stateItem);
			mapView.postInvalidate();
		}
	}

	private boolean handleDrag(MotionEvent event, NMapView mapView) {
		if (draggingItem != null) {
			int action = event.getAction();
			// Item at (100,200), down at (105,195) and move to (125,215) give dragPoint (120,220).
			int _x = (int) event.getX();
			int _y = (int) event.getY();
			dragPoint.x = itemPoint.x + (_x - downX);
			dragPoint.y = itemPoint.y + (_y - downY);
			if (action == MotionEvent.ACTION_MOVE) {
				invalidRect.set(itemBounds);
				computeBounds(draggingItem, dragPoint.x, dragPoint.y,
						itemBounds);
				invalidRect.union(itemBounds);
				if ( mapView.isRotated() ) {
					mapView.postInvalidate();
				} else {
					mapView.postInvalidate(invalidRect.left, invalidRect.top,
							invalidRect.right, invalidRect.bottom);
				}
				return true;
			}
			// Any other action ends the drag and commits dragPoint as the geo point; false is
			// returned, so onTouchEnd still passes the event to the base class.
			GeoPoint gp = mapView.getMapProjection().screenToGeoPoint(dragPoint.x, dragPoint.y);
			draggingItem.setGeoPoint(gp);
			notifyMove(draggingItem);
			if (dragCallback != null) {
				dragCallback.onDragEnd(this, draggingItem);
			}
			draggingItem = null;
		}
	     return false;
	}

	/**
	 * Setting animate starts the scale in onFocusDrawn; when the collection has no item at index,
	 * focus is cleared with -1.
	 */
	private void setHoverIndex(int index) {
		PoiItem item = poiData.getItem(index);
		if ( item != null ) {
			super.setFocusItem(item);
			animate = true;
			return;
		}
		setFocusIndex(-1);
	}

	private void resetState() {
		stateFlags = 0;
		stateItem = null;
		draggingItem = null;
		pendingItem = null;
		pendingEvent = null;
		// The fields are cleared before super.populate(), so any getItem calls it makes gather
		// stateFlags and stateItem afresh.
		super.populate();
		super.setFocusIndex(-1);
	}

	private void deselectCurrent() {
		if (selectedIndex > -1) {
			setHoverIndex(-1);
		}
	}

	/**
	 * Return count of POI items included in its POI data
	 * 
	 * @return Count of items
	 */
	@Override
	public int getItemCount() {
		return poiData.size();
	}

	@Override
	protected NMapOverlayItem getItem(int i) {
		PoiItem res = poiData.getItem(i);
		if ( res != null ) {
			// Flags accumulate by OR and are only reset in resetState; stateItem ends as the last
			// selectable item read.
			stateFlags |= res.getFlags2();

			if ( res.isSelectable() ) {
				stateItem = res;
			}
		}
		return res;
	}

	/**
	 * Scales the focused marker while the focus animation runs
	 * 
	 * @param canvas
	 *            -canvas used for animation
	 * @param mapView
	 *            - MapView instance being used
	 */
	@Override
  protected void onFocusDrawn(Canvas canvas, final NMapView mapView, long now, int cx, int cy) {
		// When animateScale is false, the flag is cleared and nothing is scaled.
		if ( animate ) {
			if ( animateScale ) {
				if ( GestureDetectorFactory.getInstance().skipAnimation(canvas) ) {
					animate = false;
					return;
				}
				// Created lazily on the first animated frame with range 0.5 to 1 and a 300 ms
				// duration.
				if (scaleAnimation == null) {
					scaleAnimation = new com.nhn.android.maps.FloatAnimation(new LinearInterpolator(), 300L);
					scaleAnimation.setRange(0.5f, 1f);
					scaleAnimation.setStarted(true);
				}
				if (!scaleAnimation.isOver(now)) {
					float r = scaleAnimation.getValue(now);

					Matrix matrix = canvas.getMatrix();
					// Scales around the focus point (cx, cy); postInvalidate requests the next
					// frame until isOver.
					matrix.preScale(r, r, cx, cy);
					canvas.setMatrix(matrix);
					mapView.postInvalidate();
				} else {
					animate = false;
					if ( !scaleAnimation.isStarted() ) {
						scaleAnimation.reset();
						scaleAnimation = null;
					}
				}
			} else {
				animate = false;
			}

		}
	}

	@Override
	protected void drawItemContent(Canvas canvas, NMapView mapView,
			boolean shadow, Drawable defaultMarker, NMapOverlayItem item) {
		// The dragged item is drawn at dragPoint; on a rotated map the canvas is counter-rotated
		// by the map angle around that point, then restored.
		if (item == draggingItem) {
			if ( mapView.isRotated() ) {
				canvas.save(Canvas.MATRIX_SAVE_FLAG);
				Matrix matrix = canvas.getMatrix();
				matrix.preRotate(-mapView.getRoateAngle(), dragPoint.x, dragPoint.y);
				canvas.setMatrix(matrix);
			}
			NMapOverlay.drawShadow(canvas, defaultMarker, dragPoint.x, dragPoint.y, shadow);
			if ( mapView.isRotated() ) {
				canvas.restore();
			}
		} else {
			super.drawItemContent(canvas, mapView, shadow, defaultMarker,
					item);
		}
	}

	protected void setDragCallback(PoiDragCallback callback) {
		dragCallback = callback;
	}

	/**
	 * Set listener object to get event when overlay is selected or deselected.
	 * 
	 * @param listener
	 */
	public void setSelectionListener(PoiSelectionListener listener) {
		selectionListener = listener;
	}

	protected void notifySelected(PoiItem item) {
		if (selectionListener != null) {
			selectionListener.onSelected(this, item);
		}
	}

	protected void notifyTouch(PoiItem item, MotionEvent event) {
		if (touchListener != null) {
			boolean rsp = touchListener.onTouch(this, item, event);
			if (rsp) {
				item.setVisibility(8);
				manager.redraw();
			}
		}
	}

	@Override
	public boolean onTap(int x, int y, NMapView mapView) {
		boolean res = super.onTap(x, y, mapView);
		// A tap the base class did not handle moves stateItem to the tapped position.
		if ( !res ) {
			moveStateItem(x, y, mapView);
		}
		return res;
	}

	protected void notifyDeselected(PoiItem item) {
		if (selectionListener != null) {
			selectionListener.onDeselected(this, item);
		}
	}

	@Override
	public boolean onTouchEnd(MotionEvent event, NMapView mapView) {
		// An active drag consumes ACTION_MOVE before the base class sees it.
		if (handleDrag(event, mapView)) {
			return true;
		}

		int action = event.getAction();
		int x = (int) event.getX();
		int y = (int) event.getY();
		boolean res = super.onTouchEnd(event, mapView);
		if (res) {
			switch (action) {
			case (MotionEvent.ACTION_DOWN):
				downX = x;
				downY = y;
				PoiItem item = (PoiItem) super.getPressedItem();
				// A delayed touch still pending from an earlier press is cancelled here, and this
				// press schedules none.
				if (pendingItem == null) {
					if (item != null && item.isDraggable()) {
						scheduleLongPress(mapView, item, event);
					}
				} else {
					cancelLongPress(mapView);
				}

				// Dragging starts only if some item contributed the 8 bit to stateFlags in
				// getItem.
				if ((stateFlags & 8) != 0) {
					PoiItem focusItem = (PoiItem) super.getPressedItem();
					startDrag(mapView, focusItem);
				}
				break;
			case (MotionEvent.ACTION_UP):
				// Releasing before 250 ms cancels the delayed touch, as does any event the base
				// class rejects.
				if (pendingItem != null) {
					cancelLongPress(mapView);
				}
				break;
			}
		} else {
			if (pendingItem != null) {
				cancelLongPress(mapView);
			}
		}
		return res;
	}

	protected void notifyMove(PoiItem item) {
		if (moveListener != null) {
			moveListener.onMove(this, item);
		}
	}

	@Override
	protected boolean onItemSelected(int focusedIndex) {
		// Toggles focus: with selectedIndex 3, a tap on 3 clears focus and a tap on 5 focuses 5.
		setHoverIndex(selectedIndex == focusedIndex ? -1 : focusedIndex);
		return true;
	}

	/**
	 * Return POIdata instances that this overlay consists.
	 * 
	 * @return
	 */
	public PoiCollection getPoiData() {
		return poiData;
	}

	public boolean isExpanded() {
		return expanded;
	}

	/**
	 * Called by OverlayManager when its selection moves to another overlay or is cleared.
	 */
	public void deselect() {
		deselectCurrent();
	}

	public PoiSelectionListener getSelectionListener() {
		return selectionListener;
	}

	/**
	 * Called by OverlayManager.recycleOverlay before the overlay leaves the list.
	 */
	protected void notifyLongPressed() {
		if (longPressListener != null) {
			longPressListener.onLongPress(this);
		}
	}

}
