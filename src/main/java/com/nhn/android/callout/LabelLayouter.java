/*
 * Gathers the labels that cluster around a chosen POI item. layoutLabels seeds the placed list
 * with the candidate and its bounds, then walks the PoiDataOverlays from the end of the list to
 * the start. It adds each visible item that overlaps a placed label and widens the union rectangle
 * in tmpBounds3. It then calls placeNextLabel over and over; each call adds one more item that
 * touches that union and overlaps a placed label, until a pass finds none. The result is the
 * placed count, or 0 when only the candidate stayed.
 */
package com.nhn.android.callout;

import android.content.Context;
import android.graphics.Rect;

import com.nhn.android.maps.NMapOverlay;
import com.nhn.android.maps.overlay.PoiCollection;
import com.nhn.android.maps.overlay.PoiItem;

import java.util.List;

public class LabelLayouter {
    private final EntryList placed = new EntryList();

    private PoiDataOverlay owner;
    private PoiItem candidate;
    /**
     * Scratch rectangles reused on every call; tmpBounds3 carries the union of placed bounds
     * between layoutLabels and placeNextLabel.
     */
    private final Rect tmpBounds1 = new Rect();
    private final Rect tmpBounds2 = new Rect();
    private final Rect tmpBounds3 = new Rect();

    // Returns 1 if the item is already placed, 0 if it overlaps a placed item, -1 otherwise.
    private int checkCollision(PoiItem poiItem) {
        final int placedCount = placed.size();
        if(placedCount < 1)
            return -1;
        tmpBounds1.set(poiItem.getBounds());

        // shrink the bounds before testing for overlap
        final int widthPadding = (int) (tmpBounds1.width() * 0.2f);
        final int heightPadding = (int) (tmpBounds1.height() * 0.3f);
        tmpBounds1.left += widthPadding;
        tmpBounds1.top += widthPadding;
        tmpBounds1.right -= widthPadding;
        tmpBounds1.bottom -= (poiItem.getAnchorY() != 0.5f) ? heightPadding : widthPadding;

        for (int i = 0; i < placedCount; i++) {
            LabelEntry entry = placed.get(i);
            PoiItem symbol2;

            if (entry != null) {
                symbol2 = entry.getSymbol();

                // Matched by identity before any bounds are tested, so an item already placed
                // always reports 1.
                if (poiItem == symbol2) {
                    return 1;
                }
                if (symbol2 != null) {
                    tmpBounds2.set(symbol2.getBounds());
                }
            }

            // shrink the bounds before testing for overlap
            final int outerWidthPadding = (int) (tmpBounds2.width() * 0.2f);
            final int outerHeightPadding = (int) (tmpBounds2.height() * 0.3f);
            tmpBounds2.left += outerWidthPadding;
            tmpBounds2.top += outerWidthPadding;
            tmpBounds2.right -= outerWidthPadding;
            // The bottom padding rule follows the tested item's anchor, not the placed entry's
            // anchor.
            tmpBounds2.bottom -= (poiItem.getAnchorY() != 0.5f) ? outerHeightPadding : outerWidthPadding;


            // Rect.intersects needs a real overlap, so shrunken rectangles that only touch at an
            // edge do not collide.
            if (tmpBounds1.intersects(tmpBounds2.left, tmpBounds2.top, tmpBounds2.right, tmpBounds2.bottom)) {
                return 0;
            }
        }

        return -1;
    }



    private int placeNextLabel(List<NMapOverlay> overlayList) {
        // Walks the overlays from last to first and returns as soon as one item is placed, so each
        // call to this method adds at most one label.
        int k = overlayList.size() - 1;
        while (k >= 0) {
            NMapOverlay o = overlayList.get(k);
            if (o instanceof PoiDataOverlay) {
                PoiDataOverlay poiDataOverlay = (PoiDataOverlay) o;
                PoiCollection poiData = poiDataOverlay.getPoiData();
                final int poiCount = poiData.size();
                for (int j = 0; j < poiCount; j++) {
                    final PoiItem candidate = poiData.getItem(j);

                    // An item counts only when it is non-null, isVisible() is true and
                    // getVisibility() returns 0.
                    boolean isValid = candidate != null && candidate.isVisible() && candidate.getVisibility() == 0;

                    if (isValid) {
                        Rect symbolRect = candidate.getBounds();

                        // The item must touch the union of placed bounds and not already be placed
                        // under this overlay.
                        if (tmpBounds3.intersects(symbolRect.left, symbolRect.top, symbolRect.right, symbolRect.bottom) && placed.indexOf(poiDataOverlay, candidate) < 0) {
                            if (checkCollision(candidate) == 0) {
                                insertSorted(poiDataOverlay, candidate);
                                // Widening the union lets items further out qualify on later
                                // passes.
                                tmpBounds3.union(candidate.getBounds());
                                return 1;
                            }
                        }

                    }
                }
            }
            k--;
        }
        return 0;
    }

    private void insertSorted(PoiDataOverlay poiDataOverlay, PoiItem candidate) {
        final int placedCount = placed.size();
        // Defaults to appending when no entry of the same overlay has a higher order.
        int position = placedCount;

        for (int i = 0; i < placedCount; i++) {
            final LabelEntry entry = placed.get(i);
            if (entry != null) {
                PoiDataOverlay overlay2 = entry.getOverlay();
                // Ordering applies only among entries of the same overlay. With same-overlay
                // orders 2 and 5, a candidate of order 3 goes in front of the 5.
                if (overlay2 != poiDataOverlay) {
                    continue;
                }
                PoiItem symbol2 = entry.getSymbol();
                if (candidate.getOrder() < symbol2.getOrder()) {
                    position = i;
                    break;
                }
            }
        }
        placed.insert(poiDataOverlay, candidate, position);
    }

    /**
     * True only when the package name equals that exact string.
     */
    public static boolean isNaverMapApp(Context context) {
        if(context.getPackageName().equals("com.nhn.android.nmap")) {
            return true;
        } else {
            return false;
        }
    }

    public int layoutLabels(List<NMapOverlay> overlayList, PoiDataOverlay poiDataOverlay, PoiItem candidate) {
        // Cleared first, so an invisible candidate also leaves an empty list.
        placed.clear();

        if (!candidate.isVisible())
            return 0;

        owner = poiDataOverlay;
        this.candidate = candidate;

        placed.add(poiDataOverlay, candidate);

        final Rect placedBounds = tmpBounds3;

        placedBounds.set(candidate.getBounds());


        for (int k = overlayList.size() - 1; k >= 0; k--) {
            NMapOverlay overlay = overlayList.get(k);
            if (overlay instanceof PoiDataOverlay) {
                PoiDataOverlay poiOverlay2 = (PoiDataOverlay) overlay;
                PoiCollection poiData = poiOverlay2.getPoiData();

                final int poiCount = poiData.size();

                for (int j = 0; j < poiCount; j++) {
                    final PoiItem candidate2 = poiData.getItem(j);

                    boolean isValid = candidate2 != null && candidate2.isVisible() && candidate2.getVisibility() == 0;

                    if (isValid) {
                        final int canPlace = checkCollision(candidate2);

                        // A result of 1 means the item is already placed; removing it and adding
                        // it again moves it to the end of the list.
                        if (canPlace > 0) {
                            placed.remove(poiOverlay2, candidate2);
                        }

                        if (canPlace >= 0) {
                            placed.add(poiOverlay2, candidate2);
                            // Each accepted item widens the union that placeNextLabel tests
                            // against.
                            placedBounds.union(candidate2.getBounds());
                        }
                    }
                }
            }
        }

        while(placeNextLabel(overlayList) > 0);

        // A size above 1 means at least one item besides the candidate joined, either in the scan
        // or through the repeated placeNextLabel passes.
        if (placed.size() > 1) {
            return placed.size();
        }

        // nothing was placed besides the candidate itself
        placed.clear();
        return 0;
    }

    /**
     * Returns the live internal list, which the next layoutLabels call clears.
     */
    public EntryList getPlaced() {
        return placed;
    }
}
