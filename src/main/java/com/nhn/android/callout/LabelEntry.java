/*
 * Holds one POI item together with the overlay that owns it; both are set only by the constructor.
 */
package com.nhn.android.callout;

import com.nhn.android.maps.overlay.PoiItem;

public class LabelEntry {
    PoiItem symbol;
    PoiDataOverlay overlay;

    public LabelEntry(PoiDataOverlay o, PoiItem p) {
        overlay = o;
        symbol = p;
    }

    public PoiItem getSymbol() {
        return symbol;
    }

    public PoiDataOverlay getOverlay() {
        return overlay;
    }

}
