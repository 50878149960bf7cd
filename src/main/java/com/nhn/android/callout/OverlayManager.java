/*
 * Keeps the map view's overlay list ordered and manages one selection with its callout.
 * PoiDataOverlay instances added through addPoiOverlay report focus changes and drags to
 * poiEventListener and poiDragCallback. These remove the current callout and call updateCallout,
 * which tries a View from viewFactory first and otherwise a balloon overlay from balloonFactory or
 * the default CalloutCustomOverlay. When clustering is enabled and several labels share the tapped
 * spot, clusterPresenter pans the map instead and opens a CalloutListPopup once the pan ends.
 * selectedOverlay, pendingCallout, calloutView, calloutAnimator and pendingShow are shared by all
 * these paths, and updateCallout builds nothing while a callout still exists.
 */
package com.nhn.android.callout;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.ItemizedOverlay;
import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.overlay.PathData;
import com.nhn.android.maps.overlay.PoiCollection;
import com.nhn.android.maps.overlay.PoiItem;
import com.nhn.android.util.ArgumentChecks;

import java.util.List;

public class OverlayManager {
	
	/**
	 * Receives the placed label entries when a tap lands on more than one label; the constructor
	 * installs clusterPresenter only when clustering is enabled.
	 */
	private interface ClusterCalloutPresenter {
		void present(final EntryList proj, final PoiDataOverlay overlay, final PoiItem item);
	}

	/**
	 * Consulted only on the clustered path of updateCallout: returning false sets clickRejected
	 * and no popup is opened.
	 */
	public interface PoiClickFilter {
		public boolean accept(PoiDataOverlay overlay, PoiItem item);
	}

	/**
	 * Tried first by createCallout; a null result leaves the item without a balloon.
	 */
	public interface CalloutBalloonFactory {
		public BaseCalloutOverlay createBalloon(NMapOverlay overlay,
				NMapOverlayItem item, Rect itemBounds);
	}

	/**
	 * Its View is tried before any balloon; if it returns null, createCallout falls back to
	 * balloonFactory, and with no balloonFactory the item gets no callout.
	 */
	public interface CalloutViewFactory {
		public View createView(NMapOverlay overlay, NMapOverlayItem item,
				Rect itemBounds);
	}

	/**
	 * Views implementing this receive calloutClickListener and are positioned by the Runnable
	 * posted from updateCallout.
	 */
	public interface CalloutView {
		public void setClickListener(
				BaseCalloutOverlay.OverlayListener listener);

		public void layoutCallout(NMapView mapView, boolean invalidate,
				boolean keepPos);
	}

	private final NMapView mapView;

	private final List<NMapOverlay> overlays;

	/**
	 * Overlay owning the current focus or popup; set and cleared by poiEventListener,
	 * clearSelectedOverlay and removeOverlay.
	 */
	private PoiDataOverlay selectedOverlay;

	private CalloutBalloonFactory balloonFactory;

	private CalloutViewFactory viewFactory;

	/**
	 * updateCallout and onDragEnd build at most one of calloutView and pendingCallout: the View is
	 * tried first, the balloon only when it is null.
	 */
	private View calloutView;

	private BaseCalloutOverlay pendingCallout;

	private boolean centerOnSelect;

	private boolean calloutPending;

	private boolean hideCallouts;

	private PoiClickFilter clickFilter;

	private boolean clickRejected;

	private final CachedDrawableProvider calloutConfig;

	private final Context context;

	private ClusterCalloutPresenter presenter;

	private boolean clusteringOff;
  /**
   * True from the start of the cluster pan until its completion Runnable runs; hideCallout clears
   * it to cancel the pending show.
   */
  private boolean pendingShow;
  private CalloutListPopup calloutAnimator;
	private LabelLayouter clusterer;

	public OverlayManager(Context context, NMapView mapView,
			CachedDrawableProvider calloutConfig) {
		this.context = context;
		this.mapView = mapView;
		this.overlays = mapView.getOverlays();
		this.pendingCallout = null;
		this.selectedOverlay = null;
		this.calloutConfig = calloutConfig;
		this.centerOnSelect = false;
		this.hideCallouts = false;
		this.calloutPending = false;
		this.calloutPending = false;
		// clusterPresenter is a field initializer, which Java runs before the constructor body, so
		// it is already set here although declared further down.
		clusteringEnabled = LabelLayouter.isNaverMapApp(context);
		if ( clusteringEnabled ) {
			clusterer = new LabelLayouter();
			setClusterPresenter(clusterPresenter);
		}
		clusteringOff = !clusteringEnabled;
	}

	/**
	 * A created balloon is added to the overlay list and wired to calloutClickListener before it
	 * is returned.
	 */
	private BaseCalloutOverlay createCallout(NMapOverlay owner,
			NMapOverlayItem item, Rect itemBounds) {
		BaseCalloutOverlay view;
		if (balloonFactory != null) {
			view = balloonFactory.createBalloon(owner, item, itemBounds);
		} else if (viewFactory != null) {
			view = null;
		} else {
			view = new CalloutCustomOverlay(owner, item, itemBounds,
					calloutConfig);
		}

		if (view == null) {
			return null;
		}

		// Set before addOverlay, because addOverlay may place the overlay by comparing getTimeout() values.
		view.setTimeout(Integer.MAX_VALUE);
		// With insertAtTop, findInsertIndex never finds a timeout above Integer.MAX_VALUE, so the
		// balloon is appended after every other overlay.
		addOverlay(view);
		view.setListener(calloutClickListener);

		return view;
	}

	private void setClusterPresenter(ClusterCalloutPresenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Builds a callout only when none exists and item is non-null, and then returns true, even
	 * when the item is empty or the view has no width yet. It returns the caller's changed value
	 * when a callout already exists or when item is null with clustering on.
	 */
	private boolean updateCallout(ItemizedOverlay owner, NMapOverlayItem item, boolean changed) {
		if (pendingCallout == null && calloutView == null && item != null) {
			Rect rect = owner.getItemBounds(item);
			// A zero width means the map view has not been laid out, so nothing is built, yet true
			// is still returned.
			if (!item.isEmpty() && mapView.getWidth() > 0) {
				boolean handled = false;
				// Clustering is skipped on a rotated map and for expanded overlays; a layoutLabels
				// count of, say, 3 sends the tap to the popup instead of a single callout.
				if (clusteringEnabled && !mapView.isRotated() && owner instanceof PoiDataOverlay) {
					PoiDataOverlay poiOverlay = (PoiDataOverlay) owner;
					PoiItem poiItem = (PoiItem) item;
					// several items share this position: present them together
					if (!poiOverlay.isExpanded() && clusterer.layoutLabels(overlays, poiOverlay, poiItem) > 1) {
						if (clickFilter != null && !clickFilter.accept(poiOverlay, poiItem)) {
							clickRejected = true;
						} else {
							presenter.present(clusterer.getPlaced(), poiOverlay, poiItem);
						}
						item = null;
						handled = true;
					}
				}
				if (handled) {
					return handled;
				}
				// With hideCallouts no callout is built, but centerOnSelect still focuses the item
				// of a non-expanded POI overlay.
				if (hideCallouts) {
					if (owner instanceof PoiDataOverlay) {
						PoiDataOverlay poiOverlay = (PoiDataOverlay) owner;
						if (centerOnSelect && !poiOverlay.isExpanded()) {
							mapView.getMapController().focusOverlayItem(item, true);
						}
					}
					return true;
				}
				calloutView = createCalloutView(owner, item, rect);
				if (calloutView == null) {
					pendingCallout = createCallout(owner, item, rect);
				}
				// Only non-expanded POI overlays are positioned: the balloon pans the map, with
				// centerOnSelect deciding auto-pan, while a CalloutView is laid out by a posted
				// Runnable.
				if (owner instanceof PoiDataOverlay && !((PoiDataOverlay) owner).isExpanded()) {
					if (pendingCallout != null) {
						pendingCallout.setAutoPan(centerOnSelect);
						pendingCallout.panToOverlay(mapView, true);
					}
					if (calloutView != null && calloutView instanceof CalloutView) {
						// When isRotated() is false, the view stays invisible until the posted layout
						// below has placed it.
						if (!mapView.isRotated()) {
							calloutView.setVisibility(View.INVISIBLE);
						}
						calloutView.post(new Runnable() {
							@Override
							public void run() {
								// The null check covers a callout that was dismissed before the
								// posted Runnable ran.
								if (calloutView != null) {
									calloutView.setVisibility(View.VISIBLE);
									((CalloutView) calloutView).layoutCallout(mapView, !mapView.isRotated(), centerOnSelect);
								}
							}
						});
					}
				}
			}
		} else if (pendingCallout != null || calloutView != null || item != null || !clusteringOff) {
			return changed;
		}
		changed = true;
		return changed;
	}

	/**
	 * Returns null when there is no viewFactory or it declines; a parentless View is attached to
	 * the map view, which the dismiss methods later undo.
	 */
	private View createCalloutView(NMapOverlay owner, NMapOverlayItem item,
																 Rect itemBounds) {
		View detail;
		if (viewFactory != null) {
			detail = viewFactory.createView(owner, item, itemBounds);
		} else {
			detail = null;
		}

		if (detail == null) {
			return null;
		}

		if (detail.getParent() == null) {
			mapView.addView(detail);
		}
		if (detail instanceof CalloutView) {
			((CalloutView) detail).setClickListener(calloutClickListener);
		}
		return detail;
	}

	private void attachListeners(PoiDataOverlay overlay) {
		overlay.setOnFocusChangeListener(poiEventListener);
		overlay.setDragCallback(poiDragCallback);
	}

	/**
	 * Removes only the View callout and leaves any balloon overlay in place.
	 */
	private void dismissCalloutView() {
		if (calloutView != null) {
			if (calloutView.getParent() != null) {
				mapView.removeView(calloutView);
			}
			calloutView = null;
		}
	}

	/**
	 * Returns true if the balloon was removed from the list or the View was detached;
	 * poiEventListener passes this into updateCallout.
	 */
	private boolean dismissCallout() {
		boolean changed = false;

		if (pendingCallout != null) {
			changed = removeOverlay(pendingCallout);
			pendingCallout = null;
		}

		if (calloutView != null) {
			if (calloutView.getParent() != null) {
				mapView.removeView(calloutView);
				changed = true;
			}
			calloutView = null;
		}

		return changed;
	}

	/**
	 * Before removal, a POI overlay with isDrawTopItems set fires its long-press listener through
	 * notifyLongPressed.
	 */
	private void recycleOverlay(NMapOverlay o) {
		if (o instanceof PoiDataOverlay) {
			PoiDataOverlay overlay = (PoiDataOverlay) o;
			if (overlay.isDrawTopItems()) {
				overlay.notifyLongPressed();
			}
		}
	}

	/**
	 * Create PoiDataOverlay and assign PoiData object
	 * 
	 * @param poiData
	 *            PoiData instance
	 * @return PoiDataOverlay instance
	 */
	public PoiDataOverlay createPoiOverlay(PoiCollection poiData,
			Drawable marker) {
		// With insertAtTop, default order 7000 places POI overlays after item overlays made with
		// the default 1000.
		return createPoiOverlay(poiData, marker, 7000);
	}

	/**
	 * Create PoiDataOverlay and assign PoiData object
	 * 
	 * @param poiData
	 *            PoiData instance
	 * @return PoiDataOverlay instance
	 */
	public PoiDataOverlay createPoiOverlay(PoiCollection poiData, Drawable marker, int order) {
		PoiDataOverlay overlay = new PoiDataOverlay(poiData, marker, mapView
				.getMapController(), this);

		// The order is stored with setTimeout, which addOverlay compares through findInsertIndex.
		overlay.setTimeout(order);

		addPoiOverlay(overlay);
		return overlay;
	}


	public MarkerOverlay createItemOverlay(PathData pathData) {
		return createItemOverlay(pathData, 1000);
	}

	public MarkerOverlay createItemOverlay(PathData pathData, int order) {
		MarkerOverlay res = new MarkerOverlay(pathData, mapView
				.getMapController(), this);
		res.setTimeout(order);
		// Without insertAtTop the overlay goes to index 0, which insertOverlay turns into an
		// append when the list is empty.
		if (insertAtTop ) {
			addOverlay(res);
			return res;
		}
		insertOverlay(res, 0);
		return res;
	}

	public void redraw() {
		mapView.invalidate();
	}

	public void addPoiOverlay(PoiDataOverlay overlay) {
		addOverlay(overlay);
		attachListeners(overlay);
	}

	/**
	 * Add overlay instance into overlay index
	 * 
	 * @param overlay
	 *            Overlay instance to be added
	 * @param index
	 *            Position in the overlay list; out of range appends
	 */
	@Deprecated
	public void insertOverlay(NMapOverlay overlay, int index) {
		// An index equal to the size also appends; no duplicate check is made here.
		if (index < 0 || index >= overlays.size()) {
			overlays.add(overlay);
		} else {
			overlays.add(index, overlay);
		}
		mapView.invalidate();
	}

	public void hideCallout(boolean animate) {
		// While pendingShow is true the popup is not dismissed, but clearing the flag below makes
		// the pan's completion Runnable skip show().
		if ( calloutAnimator != null && !pendingShow ) {
			CalloutListPopup wnd = calloutAnimator;
			calloutAnimator = null;
			wnd.dismiss(animate);
		}
		pendingShow = false;
	}

	public boolean containsOverlay(NMapOverlay instance) {
		return overlays.indexOf(instance) >= 0;
	}

	public void clearSelection() {
		hideCalloutAnimated();
		clearSelectedOverlay();
	}
	/**
	 * Returns the index of the first overlay with a larger getTimeout(), or -1 to append. An overlay whose
	 * getTimeout() equals an existing one goes after it.
	 */
	private int findInsertIndex(NMapOverlay obj) {
		// With timeouts [1000, 7000, 7000], an overlay of 5000 gets index 1, while one of 7000
		// gets -1 and is appended after both.
		int N = overlays.size();
		for (int i = 0; i < N; i++) {
			NMapOverlay o = overlays.get(i);
			if (obj.getTimeout() < o.getTimeout()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Static, so it switches every OverlayManager: true keeps the list sorted by order and skips
	 * duplicates, false inserts just below the balloon callout or appends.
	 */
	public static boolean insertAtTop = true;

	private final boolean clusteringEnabled;

	/**
	 * Add overlay to the overlay list, ordered by the overlay order
	 * 
	 * @param overlay
	 *            Overlay instance to be added
	 */
	public void addOverlay(NMapOverlay overlay) {
		// Overlays rejected by ArgumentChecks.isValid are ignored without error.
		if ( !ArgumentChecks.isValid(overlay)) {
			return;
		}

		if ( insertAtTop ) {
			if (containsOverlay(overlay)) {
				return;
			}

			int N = overlays.size();
			int index = findInsertIndex(overlay);
			if ( index >= 0 && index < N ) {
				insertOverlay(overlay, index);
				return;
			}
			overlays.add(overlay);
			mapView.invalidate();
		} else {
			// A new overlay takes the balloon's index, pushing the balloon one place later so it
			// stays after the new overlay.
			if ( pendingCallout != null ) {
				int pos = overlays.indexOf(pendingCallout);
				if ( pos > -1 ) {
					insertOverlay(overlay, pos);
					return;
				}
			}
			overlays.add(overlay);
			mapView.invalidate();
		}
	}

	public void hideCalloutAnimated() {
		hideCallout(true);
	}

	/**
	 * Remove overlay from overlay list
	 * 
	 * @param overlay
	 *            Overlay instance to be removed
	 * @return true if overlay is removed from list
	 */
	public boolean removeOverlay(NMapOverlay overlay) {
		if (overlay != null) {
			if (selectedOverlay == overlay) {
				clearSelection(); // clear selection when overlay with selected
									// item is removed
				selectedOverlay = null;
			}
			// recycleOverlay runs before the list removal; the result reports whether the list
			// held the overlay.
			recycleOverlay(overlay);
			boolean rsp = overlays.remove(overlay);
			return rsp;
		}
		return false;
	}

	public void clearSelectedOverlay() {
		if ( selectedOverlay != null ) {
			dismissCallout();
			PoiDataOverlay prev = selectedOverlay;
			// Nulling the field first means any focus change raised by deselect reaches
			// poiEventListener with no selection and takes its early return.
			selectedOverlay = null;
			prev.deselect();
		}
	}

	private final BaseCalloutOverlay.OverlayListener calloutClickListener = new BaseCalloutOverlay.OverlayListener() {
		@Override
		public void onOverlayClick(BaseCalloutOverlay callout, NMapOverlay owner,
				NMapOverlayItem item) {
			// Callouts are only built for a non-null item, so a click without one throws.
			if (item == null) {
				throw new IllegalArgumentException(
						"NMapCalloutOverlay.OnClickListener should have a valid overlayItem.");
			}

			if (owner instanceof PoiDataOverlay) {
				PoiDataOverlay poiOverlay = (PoiDataOverlay) owner;
				poiOverlay.notifyDeselected((PoiItem) item);
			}
		}
	};

	private final ItemizedOverlay.FocusChangeListener poiEventListener = new ItemizedOverlay.FocusChangeListener() {
		@Override
		public void onFocusChanged(ItemizedOverlay owner,
				NMapOverlayItem _item) {
			// A focus loss on an overlay that is not the selected one only forwards onSelected
			// with a null item and keeps the current callout.
			if ( selectedOverlay != owner && _item == null ) {
				if (owner instanceof PoiDataOverlay) {
					PoiDataOverlay poiOverlay = (PoiDataOverlay) owner;
					poiOverlay.notifySelected((PoiItem) _item);
				}
				return;
			}

			// The old callout is removed before anything else; changed records whether something
			// was taken down.
			boolean changed = dismissCallout();
			if (calloutAnimator != null) {
				if ( selectedOverlay == owner && _item != null ) {
					selectedOverlay = null;
				}
				hideCalloutAnimated();
			}

			boolean updated = true;

			boolean selectable;
			// Items that are not PoiItem count as selectable.
			if ( _item != null && _item instanceof PoiItem ) {
				selectable = ((PoiItem) _item).isEnabled();
			} else {
				selectable = true;
			}

			// Disabled items get no callout while updated stays true, so they are reported
			// selected and then deselected below.
			if ( selectable && _item != null ) {
				updated = updateCallout(owner, _item, changed);
			}

			PoiDataOverlay oldOvl = selectedOverlay;
			// hideCalloutAnimated nulls calloutAnimator unless a pan is pending; in that case the
			// owner stays selected even for a null item.
			if (_item == null && calloutAnimator == null) {
				selectedOverlay = null;
			} else {
				// The cast holds because this listener is attached only through attachListeners,
				// which takes a PoiDataOverlay.
				selectedOverlay = (PoiDataOverlay) owner;
			}
			// For example, when item B is tapped while A on another overlay is selected, A's
			// callout is removed, B's is built, and A's overlay is deselected here.
			if (oldOvl != null && oldOvl != owner) {
				oldOvl.deselect();
			}

			// When updateCallout returned false, no listener is told and the map is not
			// invalidated.
			if (updated) {
				if (owner instanceof PoiDataOverlay) {
					PoiDataOverlay poiOverlay = (PoiDataOverlay) owner;
					poiOverlay.notifySelected((PoiItem) _item);
					if (!selectable) {
						poiOverlay.deselect();
					}
				}
				mapView.invalidate();
			}
		}
	};

	private final PoiDataOverlay.PoiDragCallback poiDragCallback = new PoiDataOverlay.PoiDragCallback() {
		@Override
		public void onDragStart(PoiDataOverlay overlay, PoiItem item) {
			if (pendingCallout != null) {
				if (removeOverlay(pendingCallout)) {
					mapView.postInvalidate();
				}
				pendingCallout = null;
			}
			dismissCalloutView();
		}

		@Override
		public void onDragEnd(PoiDataOverlay overlay, PoiItem item) {
			// Unlike updateCallout, this rebuild skips clustering, hideCallouts and panning.
			if( pendingCallout == null && calloutView == null && item != null ) {
				final Rect rect = overlay.getItemBounds(item);
				if ( !item.isEmpty() ) {
					calloutView = createCalloutView(overlay, item, rect);
					if ( calloutView == null ){
						pendingCallout = createCallout(overlay, item, rect);
					}

					mapView.postInvalidate();
				}
			}
		}		
	};

  /**
   * Opens a CalloutListPopup for the placed entries, pans so a point above the marker becomes the
   * centre, and shows the popup when the pan completes.
   */
  private final ClusterCalloutPresenter clusterPresenter = new ClusterCalloutPresenter() {
    @Override
    public void present(final EntryList proj, PoiDataOverlay overlay, PoiItem item) {
      final Rect rect = overlay.getItemBounds(item);

      calloutAnimator = new CalloutListPopup(mapView.getContext(), mapView, proj, calloutConfig, OverlayManager.this);


				Point pt = mapView.getMapProjection().mapToScreenPoint(item.getMapPoint(), null);

				// The lift is applied in unrotated screen coordinates and the point is rotated
				// back before conversion to a geo point.
				if ( mapView.isRotated() ) {
					mapView.unrotatePoint(pt);
				}

				// Lifts the target above the marker. For example, with rect height 40, getAnchorY() of 0.5
				// and a popup offset of 30, pt.y drops by 50.
				pt.y = (int) (pt.y - rect.height() * item.getAnchorY());
				pt.y -= calloutAnimator.getVerticalOffset();
				if ( mapView.isRotated()) {
					mapView.rotatePoint(pt);
				}
				final GeoPoint geo = mapView.getMapProjection().screenToGeoPoint(pt.x, pt.y);
				// hideCallout during the pan clears this flag, so the completion Runnable never
				// shows the popup.
				pendingShow = true;
				mapView.getMapController().setCenterPointAnimated(geo, new Runnable() {
					@Override
					public void run() {
						if (pendingShow) {
							pendingShow = false;
							if ( calloutAnimator != null ) {
								calloutAnimator.show();
							}
						}
					}
				});
    }
  };

}
