package com.nhn.android.maps;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.nhn.android.util.ArgumentChecks;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Util class for NMapOverlay to use list of NMapOverlayItem.
 */
public abstract class ItemizedOverlay extends NMapOverlay
{

	// state flags, you cannot change these values.
	protected static final int STATE_PRESSED = 1;
	/**
	 * The state flags are separate bits, so one item can be pressed, hovered and selected at once.
	 * itemStates holds their OR for each item index.
	 */
	protected static final int STATE_HOVERED = 1 << 1;
	protected static final int STATE_SELECTED = 1 << 2;

	private int boundsWidth;
	private int boundsHeight;

	private final Rect boundsRect = new Rect();

	/** index of selected(touch), can hitTest */
	private int hitIndex = -1;

	/**
	 * This is the index of the selected item found during drawOverlay, or -1 when there is none.
	 * onDrawFinished draws it after every other item so it sits on top.
	 */
	private int deferredIndex = -1;

	private final Rect tempRect = new Rect();

	/** current view information for draw, collision check */
	private final RectF viewRect = new RectF();

	/** previously calculated point for re-use */
	private final Point screenPoint = new Point();
	/**
	 * screenPoint and offsetPoint are shared scratch points. Every projection, hit test and draw
	 * overwrites them, so their contents only last until the next such call.
	 */
	private final Point offsetPoint = new Point();
	private final Rect dirtyRect = new Rect();

	/** default drawable qhen NMapOverlayItem doesn't have */
	private final Drawable defaultDrawable;

	/**
	 * This is a snapshot of getItem() results taken by populate(). It stays null until populate()
	 * runs, so getItemAt and hit testing need populate first.
	 */
	private ArrayList<NMapOverlayItem> items = null;

	/** show all NMapOverlayItem */
	private boolean showAllItems = true;

	/** draw NMapOverlayItem on top */
	private boolean drawTopItems;

	/** state array for touch event and focus, draw order */
	private int[] itemStates;

	/** currently focused NMapOverlayItem */
	private NMapOverlayItem focusedItem = null;

	private FocusChangeListener listener;

	/** selected NMapOverlayItem index(changed by onTap() touch up) */
	protected int selectedIndex = -1;

	/** pressed NMapOverlayItem index */
	private int pressedIndex;

	/** hover NMapOverlayItem index */
	private int hoverIndex;

	/**
	 * Each bit is STATE_PRESSED or STATE_HOVERED and marks a touch stream that began on an item. A
	 * bit is set on ACTION_DOWN and cleared on up, or when a move pans the map.
	 */
	private int touchFlags;

	/**
	 * ItemizedOverlay creates a collection of OverlayItems that can be managed as a single
	 * object. Provides ability to lock focus on an item, and allows item selection.
	 * 
	 * NOTE: <br>
	 * - defaultMarkerDrawable: the Drawable will be used when NMapOverlayItem doesn't have.<br>
	 * - OverlayItem의 배열 및 OverlayItem개수가 동적으로 변경되는 경우 populate()를 호출해야 한다.<br>
	 * 
	 * @param defaultMarkerDrawable the drawable that is used when NMapOverlayItem doesn't have.
	 */
	public ItemizedOverlay(Drawable defaultMarkerDrawable)
	{
		defaultDrawable = defaultMarkerDrawable;
	}

	/**
	 * change state
	 */
	private int updateState(int preState, int newState, int mask)
	{
		// Moves a flag that only one index may own from preState to newState: it clears mask on
		// the old index and sets it on the new one. -1 means no item. The same index leaves the
		// array untouched.
		if (preState != newState)
		{
			// Without a usable states array, the index is still returned so callers stay in step,
			// but no bits change.
			if (!ArgumentChecks.isInRange(itemStates))
			{
				return newState;
			}

			if (preState != -1)
			{
				itemStates[preState] = itemStates[preState] & ~mask;
			}

			if (newState != -1)
			{
				itemStates[newState] = itemStates[newState] | mask;
			}
		}

		return newState;
	}

	/**
	 * Returns an android.graphics.Rect 객체 and will guarantee the minimum size.
	 */
	private Rect ensureMinSize(Rect bounds)
	{
		// Any side under 10 px is widened to 10 around the same center. For example, bounds 4 wide
		// centered at x=50 become 45..55, and a 20-high side is kept. The returned tempRect is
		// shared and replaced by the next call.
		int width = bounds.width();
		int height = bounds.height();

		// touch 영역은 10픽셀 정도는 되어야 한다.
		if (width < 10 || height < 10)
		{
			int x = bounds.centerX();
			int y = bounds.centerY();

			int w = Math.max(10, width);
			int l = x - w / 2;
			int h = Math.max(10, height);
			int t = y - h / 2;

			tempRect.set(l, t, l + w, t + h);

			return tempRect;
		}

		return bounds;
	}

	/**
	 * Returns the item's icon for its current state. The default drawable is used instead, with
	 * the state applied, and it throws if neither exists. Returns null when itemStates fails the
	 * range check.
	 */
	private Drawable getItemDrawable(NMapOverlayItem item, int index)
	{
		if (!ArgumentChecks.isInRange(itemStates))
		{
			return null;
		}

		int state = itemStates[index];

		Drawable drawable = item.getMarkerIconForState(state);

		if (drawable == null)
		{
			drawable = defaultDrawable;

			if (drawable == null)
			{
				throw new IllegalStateException("You should provide a Drawable for NMapOverlayItem.");
			}

			NMapOverlayItem.applyState(drawable, state);
		}

		return drawable;
	}

	private void drawItemAt(Canvas canvas, NMapView mapView, boolean shadow, int i)
	{
		NMapOverlayItem item = getItemAt(i);

		if (item.getVisibility() != View.VISIBLE)
		{
			return;
		}

		mapView.getMapProjection().mapToScreenPoint(item.getMapPoint(), screenPoint);

		// viewRect stays empty until the first onSizeChanged. It is filled here from the view
		// size, so the contains test does not reject every item.
		if (viewRect.isEmpty())
		{
			onSizeChanged(mapView.getWidth(), mapView.getHeight());
		}

		if (!viewRect.contains(screenPoint.x, screenPoint.y))
		{
			// An item whose anchor is off screen is not drawn, but its offset bounds are still
			// written into dirtyRect.
			item.getOffsetBounds(dirtyRect, screenPoint);
			return;
		}

		drawItemContent(canvas, mapView, shadow, getItemDrawable(item, i), item);
	}

	/**
	 * Sets the focus to the given item.
	 * 
	 * @param newIndex Index of the item that need the focus
	 * @param newItem the item that need the focus
	 * @return always true
	 */
	private boolean setFocus(int newIndex, NMapOverlayItem newItem)
	{
		// This is computed before focusedItem is replaced. The listener hears only when the item
		// object changes, not when only the index changes.
		final boolean changed = (focusedItem != newItem) && (listener != null);

		selectedIndex = updateState(selectedIndex, newIndex, STATE_SELECTED);

		focusedItem = newItem;

		if (changed)
		{
			listener.onFocusChanged(this, newItem);
		}

		return true;
	}

	/**
	 * down decides whether hover follows this touch, and mask names the touch stream. Returns true
	 * only while the stream that began on ACTION_DOWN started on an item.
	 */
	private boolean handleTouch(boolean down, int mask, MotionEvent ev, NMapView mapView, int x, int y)
	{
		int action = ev.getAction();
		boolean isDown = action == MotionEvent.ACTION_DOWN;
		boolean isDownOrMove = isDown || action == MotionEvent.ACTION_MOVE;

		int index = findNearestItem(x, y, mapView);
		boolean hitAny = index != -1;

		setHoverIndex(down ? index : -1);

		if (isDown)
		{
			// Only ACTION_DOWN decides whether this stream is tracked. Later moves and the up
			// event keep that decision.
			touchFlags = (hitAny ? touchFlags | mask : touchFlags & ~mask);
		}

		boolean handled = (touchFlags & mask) != 0;

		if (handled)
		{
			if (isDownOrMove)
			{
				setPressedIndex(index);

				// When the map pans on moves and the finger has left every item, the press is
				// released and the stream is dropped, so the map handles the drag.
				if (mapView.getPanWithTouchMoveEvent() && !hitAny && action == MotionEvent.ACTION_MOVE)
				{
					setPressedIndex(-1);

					touchFlags &= ~mask;

					return false;
				}
			}
			else if (action == MotionEvent.ACTION_UP)
			{
				setPressedIndex(-1);

				if (hitAny)
				{
					// Selection fires only if the up event lands on an item.
					onItemSelected(index);
				}

				touchFlags &= ~mask;
			}
		}

		return handled;
	}

	private ArrayList<Integer> collectHitItems(int x, int y, NMapView mapView)
	{
		ArrayList<NMapOverlayItem> items = this.items;

		int n = items.size();
		ArrayList<Integer> hitItems = new ArrayList<Integer>(n);

		Point worPos = screenPoint;
		Point screenPos = offsetPoint;

		if (!ArgumentChecks.isInRange(itemStates))
		{
			return hitItems;
		}

		NMapProjection mapProjection = mapView.getMapProjection();

		if (viewRect.isEmpty())
		{
			onSizeChanged(mapView.getWidth(), mapView.getHeight());
		}

		// Items are scanned from last to first, the reverse of the draw pass. Invisible items and
		// items with off-screen anchors are skipped before the bounds test.
		for (int i = n - 1; i >= 0; --i)
		{
			int state = itemStates[i];

			// no hit item
			if (!showAllItems && (state & STATE_SELECTED) != 0)
			{
				continue;
			}

			NMapOverlayItem item = items.get(i);

			// no more hit event
			if (item.getVisibility() != View.VISIBLE)
			{
				continue;
			}

			mapProjection.mapToScreenPoint(item.getMapPoint(), screenPoint);

			if (!viewRect.contains(screenPoint.x, screenPoint.y))
			{
				continue;
			}

			// The touch point is made relative to the item anchor, because drawable bounds are
			// anchor-relative. On a rotated map it is rotated back into the marker's frame.
			screenPos.x = x - worPos.x;
			screenPos.y = y - worPos.y;

			if (mapView.isRotated())
			{
				mapView.rotatePoint(screenPos);
			}

			if (!containsPoint(item, getItemDrawable(item, i), screenPos.x, screenPos.y))
			{
				continue;
			}

			hitItems.add(i);
		}

		return hitItems;
	}

	private void drawDrawable(Canvas canvas, NMapView mapView, boolean shadow, Drawable drawable, NMapOverlayItem item)
	{
		Point worPos = screenPoint;

		if (mapView.isRotated())
		{
			// The marker is counter-rotated by the map angle around its anchor. This save pairs
			// with the restore before each return.
			canvas.save(Canvas.MATRIX_SAVE_FLAG);

			Matrix matrix = canvas.getMatrix();
			matrix.preRotate(-mapView.getRoateAngle(), worPos.x, worPos.y);
			canvas.setMatrix(matrix);
		}

		if (viewRect.isEmpty())
		{
			onSizeChanged(mapView.getWidth(), mapView.getHeight());
		}

		Rect rect = item.getOffsetTempBounds(drawable.getBounds(), worPos);

		if (!ArgumentChecks.isInRange(rect))
		{
			if (mapView.isRotated())
			{
				canvas.restore();
			}
			return;
		}

		if (viewRect.intersects(rect.left, rect.top, rect.right, rect.bottom))
		{
			NMapOverlay.drawShadow(canvas, drawable, worPos.x, worPos.y, shadow);
		}

		if (mapView.isRotated())
		{
			canvas.restore();
		}
	}

	private void drawItemIfVisible(Canvas canvas, NMapView mapView, boolean shadow, int i)
	{
		NMapOverlayItem item = getItemAt(i);

		if (item.getVisibility() != View.VISIBLE)
		{
			return;
		}

		// skip items with flags set
		if (item.getFlags() != 0)
		{
			return;
		}

		mapView.getMapProjection().mapToScreenPoint(item.getMapPoint(), screenPoint);

		if (viewRect.isEmpty())
		{
			onSizeChanged(mapView.getWidth(), mapView.getHeight());
		}

		if (!viewRect.contains(screenPoint.x, screenPoint.y))
		{
			return;
		}

		Drawable drawable = item.getIcon();

		if (drawable != null)
		{
			drawDrawable(canvas, mapView, shadow, drawable, item);
		}
	}

	/**
	 * Finds the closest item to the point touched. (point 안에 있는 item만 해당될 수가 있고
	 * 여러개일 경우 중심에서 가장 가까운 item을 리턴한다.)
	 *
	 * @param x Touch point
	 * @param y Touch point
	 * @return Index of the closest item
	 */
	private int findNearestItem(int x, int y, NMapView mapView)
	{
		ArrayList<Integer> hitItems = collectHitItems(x, y, mapView);
		Point offsetPos = offsetPoint;

		int hit = -1;
		int nearestDistSq = Integer.MAX_VALUE;

		for (Iterator<Integer> it = hitItems.iterator(); it.hasNext();)
		{
			int i = it.next();
			NMapOverlayItem item = items.get(i);

			mapView.getMapProjection().mapToScreenPoint(item.getMapPoint(), screenPoint);

			offsetPos.x = x - screenPoint.x;
			offsetPos.y = y - screenPoint.y;

			if (mapView.isRotated())
			{
				mapView.rotatePoint(offsetPos);
			}

			Drawable drawable = getItemDrawable(item, i);

			if (drawable == null)
			{
				continue;
			}

			Rect rect = ensureMinSize(drawable.getBounds());

			int deltaX = rect.centerX() - offsetPos.x;
			int deltaY = rect.centerY() - offsetPos.y;

			int dd = deltaX * deltaX + deltaY * deltaY;

			if (dd < nearestDistSq)
			{
				nearestDistSq = dd;
				hit = i;
			}
		}

		hitIndex = hit;

		return hitIndex;
	}

	private void setHoverIndex(int newIndex)
	{
		hoverIndex = updateState(hoverIndex, newIndex, STATE_HOVERED);
	}

	private void setPressedIndex(int newIndex)
	{
		pressedIndex = updateState(pressedIndex, newIndex, STATE_PRESSED);
	}

	private boolean selectItem(int newIndex)
	{
		NMapOverlayItem newItem = newIndex == -1 ? null : getItemAt(newIndex);

		return setFocus(newIndex, newItem);
	}

	/**
	 * Should be called by subclasses when the item list is created or modified.
	 */
	protected final void populate()
	{
		// Must be called after the subclass's items or item count change. It rebuilds the snapshot
		// and zeroes every state bit. selectedIndex and focusedItem are kept, unless selectedIndex
		// lies past the new list.
		int n = getItemCount();

		// The seeds start at the opposite extremes, so the first visible item sets both ends.
		// Items that are GONE add nothing to the bounds.
		int westmost = CoordinateUtils.MAX_POINT.getX();
		int eastmost = CoordinateUtils.MIN_POINT.getX();
		int southmost = CoordinateUtils.MAX_POINT.getY();
		int northmost = CoordinateUtils.MIN_POINT.getY();

		ArrayList<NMapOverlayItem> itemList = new ArrayList<NMapOverlayItem>(n);

		for (int i = 0; i < n; ++i)
		{
			NMapOverlayItem item = getItem(i);
			itemList.add(item);

			// 화면에 표현되지 않는 item은 bounds 계산에서 제외될 수 있게 한다.
			if (item.getVisibility() == View.GONE)
			{
				continue;
			}

			GeoPoint geoPoint = item.getGeoPoint();

			westmost = Math.min(westmost, (int) geoPoint.getX());
			eastmost = Math.max(eastmost, (int) geoPoint.getX());
			southmost = Math.min(southmost, (int) geoPoint.getY());
			northmost = Math.max(northmost, (int) geoPoint.getY());
		}

		boundsWidth = eastmost - westmost;
		boundsHeight = northmost - southmost;
		boundsRect.set(southmost, eastmost, northmost, westmost);

		items = itemList;
		itemStates = new int[n];
		if (selectedIndex >= n)
		{
			selectedIndex = -1;
		}
		hoverIndex = -1;
		pressedIndex = -1;
		touchFlags = 0;
	}

	/**
	 * Subclass should override this method to support multiple item.
	 * 
	 * @return the NMapOverlayItem
	 */
	protected abstract NMapOverlayItem getItem(int i);

	/**
	 * @see NMapOverlay#onSizeChanged(int, int)
	 */
	@Override
	protected void onSizeChanged(int w, int h)
	{
		viewRect.set(0, 0, w, h);
	}

	protected void onFocusDrawn(Canvas canvas, NMapView mapView, long drawTime, int x, int y)
	{
	}

	/**
	 * You can't call this method directly. This method calls when NMapView draws Overlay.
	 */
	@Override
	public void drawOverlay(Canvas canvas, NMapView mapView, boolean shadow)
	{
		// Nothing is drawn until populate() has created itemStates.
		if (!ArgumentChecks.isInRange(itemStates))
		{
			return;
		}

		int n = getItemCount();
		deferredIndex = -1;

		if (n < 1)
		{
			return;
		}

		// Up to the first 10 draw indices get an extra pass before the main pass.
		if (drawTopItems)
		{
			final int m = Math.min(10, n);

			for (int i = 0; i < m; ++i)
			{
				int index = toDrawIndex(i);
				drawItemIfVisible(canvas, mapView, shadow, index);
			}
		}

		// The main pass runs in reverse order, and the item carrying STATE_SELECTED is held back
		// for onDrawFinished.
		for (int i = n - 1; i >= 0; --i)
		{
			int index = toDrawIndex(i);
			int state = itemStates[index];

			if ((state & STATE_SELECTED) == 0)
			{
				drawItemAt(canvas, mapView, shadow, index);
			}
			else
			{
				// selected item is drawn last in onDrawFinished()
				deferredIndex = index;
			}
		}
	}

	/**
	 * Draw shadow and background
	 */
	protected void drawItemContent(Canvas canvas, NMapView mapView, boolean shadow, Drawable drawable, NMapOverlayItem item)
	{
		// onFocusDrawn runs before the marker is drawn, so whatever it paints lies under the
		// marker.
		Point worPos = screenPoint;

		if (mapView.isRotated())
		{
			canvas.save(Canvas.MATRIX_SAVE_FLAG);

			Matrix matrix = canvas.getMatrix();
			matrix.preRotate(-mapView.getRoateAngle(), worPos.x, worPos.y);
			canvas.setMatrix(matrix);
		}

		if (viewRect.isEmpty())
		{
			onSizeChanged(mapView.getWidth(), mapView.getHeight());
		}

		Rect rect = item.getOffsetBounds(drawable.getBounds(), worPos);

		if (!ArgumentChecks.isInRange(rect))
		{
			if (mapView.isRotated())
			{
				canvas.restore();
			}
			return;
		}

		if (viewRect.intersects(rect.left, rect.top, rect.right, rect.bottom))
		{
			if (showAllItems)
			{
				if (focusedItem == item)
				{
					// Draw the focused item.
					final long drawingTime = mapView.getDrawingTime();
					onFocusDrawn(canvas, mapView, drawingTime, worPos.x, worPos.y);
				}
			}

			NMapOverlay.drawShadow(canvas, drawable, worPos.x, worPos.y, shadow);
		}

		if (mapView.isRotated())
		{
			canvas.restore();
		}
	}

	/**
	 * set focus change listener
	 */
	public void setOnFocusChangeListener(FocusChangeListener listener)
	{
		this.listener = listener;
	}

	/**
	 * @see NMapOverlay#onTap(int, int, NMapView)
	 */
	@Override
	public boolean onTap(int x, int y, NMapView mapView)
	{
		// A miss (-1) clears selection and focus. selectItem always returns true here.
		int index = findNearestItem(x, y, mapView);

		if (!selectItem(index))
		{
			return false;
		}

		setHoverIndex(index);

		// A focus listener that already moved the selection off the item keeps its choice
		return index != -1 ? selectedIndex != index || onItemSelected(index) : false;
	}

	/**
	 * @see NMapOverlay#onTouchEvent(MotionEvent, NMapView)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev, NMapView mapView)
	{
		// This tests the view center, not the finger, and drives the pressed state. onTouchEnd
		// uses the finger position and the hovered state.
		return handleTouch(true, STATE_PRESSED, ev, mapView, mapView.getWidth() / 2, mapView.getHeight() / 2);
	}

	/**
	 * @see NMapOverlay#onTouchEnd(MotionEvent, NMapView)
	 */
	@Override
	public boolean onTouchEnd(MotionEvent ev, NMapView mapView)
	{
		return handleTouch(false, STATE_HOVERED, ev, mapView, (int) ev.getX(), (int) ev.getY());
	}

	/**
	 * Returns the number of items.
	 */
	public abstract int getItemCount();

	/**
	 * not Rect(geoPoint)
	 */
	protected boolean containsPoint(NMapOverlayItem item, Drawable drawable, int x, int y)
	{
		Rect rect = ensureMinSize(drawable.getBounds());

		return rect.contains(x, y);
	}

	protected int toDrawIndex(int i)
	{
		return i;
	}

	/**
	 * called when NMapOverlayItem is touched even if selected.
	 * 
	 * @return when item is selected returns true
	 */
	protected boolean onItemSelected(int i)
	{
		return false;
	}

	public Rect getItemBounds(NMapOverlayItem item)
	{
		// The icon is chosen in this order: the item's own icon, then the default drawable, then
		// the item's icon for state 0.
		Drawable drawable = item.getMarkerIcon();

		if (drawable == null)
		{
			drawable = defaultDrawable;
		}

		if (drawable == null)
		{
			drawable = item.getMarkerIconForState(0);
		}

		return drawable.getBounds();
	}

	public boolean isDrawTopItems()
	{
		return drawTopItems;
	}

	public NMapOverlayItem getFocusedItem()
	{
		return focusedItem;
	}

	/**
	 * null clears focus but keeps selectedIndex. The match is by identity, and an item that is not
	 * in the list changes nothing.
	 */
	protected void setFocusItem(NMapOverlayItem newItem)
	{
		if (newItem == null)
		{
			setFocus(selectedIndex, null);

			return;
		}

		int i = 0;

		for (NMapOverlayItem item : items)
		{
			if (item == newItem)
			{
				setFocus(i, item);

				return;
			}

			++i;
		}
	}

	protected void setFocusIndex(int newIndex)
	{
		// Moves the selected bit to newIndex while focusedItem becomes null.
		setFocus(newIndex, null);
	}

	/**
	 * Draws the deferred selected item on top of the others.
	 */
	@Override
	public void onDrawFinished(Canvas canvas, NMapView mapView, boolean shadow)
	{
		// The deferred item is drawn only while all items are shown.
		if (showAllItems && deferredIndex >= 0)
		{
			drawItemAt(canvas, mapView, shadow, deferredIndex);
		}
	}

	protected final NMapOverlayItem getItemAt(int i)
	{
		return items.get(i);
	}

	protected final NMapOverlayItem getPressedItem()
	{
		if (pressedIndex > -1)
		{
			return items.get(pressedIndex);
		}

		return null;
	}

	/**
	 * Listener implemented by client, notified when focus changed.
	 */
	public interface FocusChangeListener {

		public void onFocusChanged(ItemizedOverlay itemizedOverlay, NMapOverlayItem overlayItem);
	}

}
