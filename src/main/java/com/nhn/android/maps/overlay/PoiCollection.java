/*
 * Creates PoiItem entries and keeps them in insertion order, giving each its icon, an optional
 * drawable provider and a 1-based order. An item with a positive image index receives the shared
 * DrawableProvider so it can fetch per-state icons. When the third constructor argument is true,
 * each registered item starts hidden.
 */
package com.nhn.android.maps.overlay;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapOverlayItem;
import com.nhn.android.maps.tiletype.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class PoiCollection {

	private final List<PoiItem> items;
	private final PoiItem.DrawableProvider style;
	private final boolean onTop;

	public PoiCollection(int capacity, PoiItem.DrawableProvider provider) {
		this(capacity, provider, false);
	}

	public PoiCollection(int capacity, PoiItem.DrawableProvider provider, boolean isSelected) {
		this.items = new ArrayList<PoiItem>(capacity);
		this.style = provider;
		this.onTop = isSelected;
	}

	/**
	 * A null item comes back as null and nothing is stored. A drawable with empty bounds gets
	 * bottom-centred bounds. order is the list size after adding, so the first item gets 1 and the
	 * second 2.
	 */
	private PoiItem register(PoiItem poiItem, Drawable drawable) {
		if (poiItem != null) {
			if (drawable != null) {
				poiItem.setMarkerIcon(drawable);
				Rect bounds = drawable.getBounds();
				if (bounds.isEmpty()) {
					NMapOverlayItem.setBoundsBottomCenter(drawable);
				}
			}
			if (poiItem.updateVisibility() > 0) {
				poiItem.setProvider(this.style);
			}

			this.items.add(poiItem);
			poiItem.setOrder(this.items.size());
			if (this.onTop) {
				poiItem.setVisible(false);
			}
		}
		return poiItem;
	}

	public int size() {
		return this.items.size();
	}

	public PoiItem addItem(double latitude, double longtitude, String title, Drawable drawable, int tag) {
		GeoPoint location = new GeoPoint(latitude, longtitude);
		return this.addItem(location, title, drawable, tag);
	}

	/**
	 * The int tag becomes the item's index, and the item's object tag is null.
	 */
	public PoiItem addItem(GeoPoint geoPoint, String title, Drawable drawable, int tag) {
		PoiItem poiItem = new PoiItem(geoPoint, title, drawable, null, tag);
		return this.register(poiItem, drawable);
	}

	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public PoiItem getItem(int index) {
		if (index >= 0 && index < this.items.size()) {
			return this.items.get(index);
		}
		return null;
	}

	public void clear() {
	}

	public void trimTo(int size) {
	}

}
