/*
 * Ordered list of (overlay, item) pairs that LabelLayouter uses to record placed labels. Lookups
 * and removals match both parts by identity.
 */
package com.nhn.android.callout;

import com.nhn.android.maps.overlay.PoiItem;

import java.util.ArrayList;

public class EntryList {
    private final ArrayList<LabelEntry> entries;

    public EntryList() {
        entries = new ArrayList<LabelEntry>();
    }

    public int size() {
        return entries.size();
    }

    public int indexOf(PoiDataOverlay overlay, PoiItem item) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            final LabelEntry le = entries.get(i);
            // Uses reference equality, so the same item under another overlay does not match.
            if ((le.getSymbol() == item) && le.getOverlay() == overlay) {
                return i;
            }
        }
        return -1;
    }


    public LabelEntry get(int index) {
        // Out-of-range indices give null instead of throwing.
        if (index < 0 || index >= entries.size())
            return null;

        return entries.get(index);
    }

    public void insert(PoiDataOverlay overlay, PoiItem symbol, int i) {
        LabelEntry e = new LabelEntry(overlay, symbol);
        // Shifts later entries right; i must lie between 0 and size, or ArrayList throws.
        entries.add(i, e);
    }

    public void clear() {
        entries.clear();
    }

    public void add(PoiDataOverlay overlay, PoiItem symbol) {
        LabelEntry e = new LabelEntry(overlay, symbol);
        entries.add(e);
    }

    public boolean removeAt(int i) {
        // ArrayList.remove throws on a bad index; entries are never null, so a valid index returns
        // true.
        return entries.remove(i) != null;
    }

    public boolean remove(PoiDataOverlay overlay, PoiItem symbol) {
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            final LabelEntry le = entries.get(i);
            if ((le.getSymbol() == symbol) && le.getOverlay() == overlay) {
                // Only the first matching pair is removed; any duplicates stay in the list.
                return removeAt(i);
            }
        }
        return false;
    }
}
