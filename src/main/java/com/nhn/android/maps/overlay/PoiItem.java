/*
 * A point-of-interest overlay item that can take its marker and info icons from a DrawableProvider
 * keyed by image index, caching what it receives. getMarkerIconForState picks the cached drawable
 * for the state and asks the provider only when none is cached. It installs the result as the base
 * marker icon and gives it bottom-centred bounds when they are empty. getIcon builds on this to
 * install the provider's info drawable. Bits in flags2 report whether the item is selectable,
 * movable and draggable.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.tiletype.GeoPoint;

public class PoiItem extends NMapOverlayItem {
	/**
	 * Cache for states without the bottom-align bit; selectedDrawable caches states that have it.
	 */
	private Drawable drawable;
	private Drawable selectedDrawable;
	private DrawableProvider provider;
	private int order;

	private Object tag;
	private int index;
	private int imageIndex;
	private int flags2;

	private int priority;
	private boolean enabled;
	private boolean hidden;
	private boolean floating;
	private boolean visible;

	public PoiItem(GeoPoint geoPoint, String title, Drawable drawable, Object tag, int index) {
		this(geoPoint, title, null, drawable, tag, index);
	}

	public PoiItem(GeoPoint geoPoint, String title, String comment, Drawable drawable, Object tag, int index) {
		super(geoPoint, title, comment, drawable);
		this.init(tag, index);
	}

	/**
	 * The item is visible unless the base item reports isEmpty(). Priority, flags and image index
	 * all start at 0.
	 */
	private void init(Object userData, int count) {
		this.tag = userData;
		this.index = count;
		this.imageIndex = 0;
		this.provider = null;
		this.flags2 = 0;
		this.hidden = false;
		this.floating = false;
		this.priority = 0;

		if (super.isEmpty()) {
			this.visible = false;
		} else {
			this.visible = true;
		}
		this.enabled = true;
	}

	protected void setProvider(DrawableProvider provider) {
		this.provider = provider;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * Falls back to the base item when imageIndex is 0 or less, or when no provider is set. A null
	 * answer from the provider is not cached, so it is asked again next time; a non-null answer is
	 * reused for every later state of the same kind.
	 */
	@Override
	public Drawable getMarkerIconForState(int state) {
		if (this.imageIndex <= 0) {
			return super.getMarkerIconForState(state);
		}
		if (this.provider == null) {
			return super.getMarkerIconForState(state);
		}

		boolean alignBottom = NMapOverlayItem.hasAlignBottom(state);
		Drawable currentDrawable = alignBottom ? this.selectedDrawable : this.drawable;
		if (currentDrawable != null) {
			if (currentDrawable != this.markerIcon) {
				super.setMarkerIcon(currentDrawable);

				Rect bounds = currentDrawable.getBounds();
				if (bounds.isEmpty()) {
					NMapOverlayItem.setBoundsBottomCenter(currentDrawable);
				}
			}
			return super.getMarkerIconForState(state);
		}

		currentDrawable = this.provider.getDrawable2(this.imageIndex, state, this);
		if (currentDrawable != null) {
			if (alignBottom) {
				this.selectedDrawable = currentDrawable;
			} else {
				this.drawable = currentDrawable;
			}
		}
		if (currentDrawable != null && currentDrawable != this.markerIcon) {
			super.setMarkerIcon(currentDrawable);

			Rect bounds = currentDrawable.getBounds();
			if (bounds.isEmpty()) {
				NMapOverlayItem.setBoundsBottomCenter(currentDrawable);
			}
		}

		return super.getMarkerIconForState(state);
	}

	@Override
	protected Drawable getIcon() {
		// Runs only while no info icon is installed. The marker is resolved first with state 0, so
		// the provider's marker drawable is cached before the info drawable is requested. With no
		// provider or a null info drawable, the base getIcon result is returned unchanged.
		if (this.icon == null) {
			Drawable marker = this.getMarkerIconForState(0);
			if (marker == null) {
				Log.i("NMapPOIitem", "getInfoLayer: getMarker() returns null.");
			}

			Drawable infoIcon = this.provider != null ? this.provider.getInfoDrawable(this) : null;
			if (infoIcon != null && infoIcon != this.icon) {
				super.setIcon(infoIcon);

				Rect bounds = infoIcon.getBounds();
				if (bounds.isEmpty()) {
					NMapOverlayItem.setBoundsBottomCenter(infoIcon);
				}
			}
		}
		return super.getIcon();
	}

	public void setOrder(int order) {
		this.order = order;
	}

	/**
	 * Returns the index given at construction.
	 */
	public int reset() {
		return this.index;
	}

	/**
	 * Returns imageIndex; PoiCollection hands over a provider only when this is positive.
	 */
	public int updateVisibility() {
		return this.imageIndex;
	}

	public boolean isHidden() {
		return this.hidden;
	}

	public boolean isFloating() {
		return this.floating;
	}

	public int getPriority() {
		return this.priority;
	}

	public int getFlags2() {
		return this.flags2;
	}

	/**
	 * Tests mask 4; isMovable tests 8 and isDraggable 128. flags2 of 140 (128 + 8 + 4) makes all
	 * three true, and init sets it to 0.
	 */
	public boolean isSelectable() {
		return (this.flags2 & (1 << 2)) != 0;
	}

	public boolean isMovable() {
		return (this.flags2 & (1 << 3)) != 0;
	}
	
	public boolean isDraggable() {
		return (this.flags2 & (1 << 7)) != 0;
	}
	
    public boolean isVisible() {
        return this.visible;
    }

    public int getOrder() {
        return this.order;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

	/**
	 * getDrawable2 receives the item's imageIndex, the overlay state and the item; getInfoDrawable
	 * receives the item alone.
	 */
	public static interface DrawableProvider {
		Drawable getDrawable2(int imageIndex, int overlayState, NMapOverlayItem item);

		Drawable getInfoDrawable(NMapOverlayItem item);
	}

}
