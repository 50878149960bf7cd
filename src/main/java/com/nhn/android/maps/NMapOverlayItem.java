/*
 * Holds one map marker: its position, name, text, marker drawable, anchor, flags and visibility,
 * with static helpers that set a drawable's state and bounds. The position is kept as a GeoPoint
 * or a MapPoint, and each getter converts lazily from the other through CoordinateUtils and caches
 * the result. setGeoPoint drops the cached MapPoint so the two cannot disagree. Visibility is
 * derived from whether a position exists when the constructor or setGeoPoint runs, but
 * setVisibility can overwrite it. Both bounds methods return Rect fields that are reused, so
 * callers must copy a result before the next call on the same item.
 */
package com.nhn.android.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.tiletype.MapPoint;

public class NMapOverlayItem {
    // Drawable state sets indexed by the focused (4), selected (2) and pressed (1) bits.
    private static final int[][] STATE_SETS = {
            {-android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed},
            {-android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed},
            {-android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed},
            {-android.R.attr.state_focused, android.R.attr.state_selected, android.R.attr.state_pressed},
            {android.R.attr.state_focused, -android.R.attr.state_selected, -android.R.attr.state_pressed},
            {android.R.attr.state_focused, -android.R.attr.state_selected, android.R.attr.state_pressed},
            {android.R.attr.state_focused, android.R.attr.state_selected, -android.R.attr.state_pressed},
            {android.R.attr.state_focused, android.R.attr.state_selected, android.R.attr.state_pressed}};
    private float anchorX;
    private float anchorY;
    private Rect tempBounds = new Rect();
    private Rect bounds = new Rect();
    protected String description;
    private int flags;
    protected GeoPoint geoPoint;
    protected Drawable icon;
    protected Drawable markerIcon;
    protected MapPoint mapPoint;
    protected String name;
    private String title;
    private String subtitle;
    private Point offset;
    protected int visibility;

    public NMapOverlayItem(GeoPoint geoPoint, String name, String description, Drawable markerIcon) {
        // reset runs first so every field starts cleared and flags starts at 8; updateVisibility
        // runs last because it reads geoPoint.
        reset();
        this.geoPoint = geoPoint;
        this.name = name;
        this.description = description;
        this.markerIcon = markerIcon;
        updateVisibility();
    }

    /**
     * state must be 0 to 7, adding pressed (1), selected (2) and focused (4); state 6 selects the
     * focused, selected, not-pressed set, and other values throw ArrayIndexOutOfBoundsException.
     */
    public static void applyState(Drawable drawable, int state) {
        drawable.setState(STATE_SETS[state]);
    }

    public static Drawable setBoundsBottomCenter(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int halfWidth = intrinsicWidth / 2;
        // Puts the horizontal centre at x = 0 and the bottom row at y = 0 (the bottom edge 1 is
        // exclusive); a 21×30 drawable gets (-10, -29, 11, 1), the odd extra pixel going right.
        drawable.setBounds(-halfWidth, 1 - drawable.getIntrinsicHeight(), intrinsicWidth - halfWidth, 1);
        return drawable;
    }

    /**
     * The alignment flags are separate bits (1 left, 2 center, 4 bottom), so several can be set at
     * once.
     */
    public static boolean hasAlignBottom(int flags) {
        return (flags & 4) != 0;
    }

    public static Drawable setBoundsCenter(Drawable drawable) {
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int halfWidth = intrinsicWidth / 2;
        int intrinsicHeight = drawable.getIntrinsicHeight();
        int halfHeight = intrinsicHeight / 2;
        // A 21×30 drawable gets (-10, -15, 11, 15), centred on the origin with any odd extra pixel
        // on the right or bottom.
        drawable.setBounds(-halfWidth, -halfHeight, intrinsicWidth - halfWidth, intrinsicHeight - halfHeight);
        return drawable;
    }

    public static boolean hasAlignCenter(int flags) {
        return (flags & 2) != 0;
    }

    public static boolean hasAlignLeft(int flags) {
        return (flags & 1) != 0;
    }

    private void reset() {
        this.geoPoint = null;
        this.name = null;
        this.description = null;
        this.markerIcon = null;
        this.title = null;
        this.subtitle = null;
        this.mapPoint = null;
        this.flags = 8;
    }

    private void updateVisibility() {
        // 8 when the item has neither a GeoPoint nor a MapPoint, 0 otherwise.
        this.visibility = (this.geoPoint == null && this.mapPoint == null) ? 8 : 0;
    }

    public int getVisibility() {
        return this.visibility;
    }

    protected Rect getOffsetBounds(Rect rect, Point point) {
        if (rect != null) {
            // bounds is the same Rect that getBounds returns, so its contents change on every
            // call.
            this.bounds.set(rect);
            this.bounds.offset(point.x, point.y);
            return this.bounds;
        }
        return null;
    }

    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public void setMarkerIcon(Drawable markerIcon) {
        this.markerIcon = markerIcon;
    }

    public void setGeoPoint(GeoPoint geoPoint) {
        this.geoPoint = geoPoint;
        // Clearing mapPoint makes getMapPoint recompute it from the new GeoPoint instead of
        // returning the old projection.
        this.mapPoint = null;
        updateVisibility();
    }

    public Rect getBounds() {
        return this.bounds;
    }

    // Offsets the rect by the point and, if set, by the item offset, which is also added to the point.
    protected Rect getOffsetTempBounds(Rect rect, Point point) {
        if (rect != null) {
            this.tempBounds.set(rect);
            this.tempBounds.offset(point.x, point.y);
            if (this.offset != null) {
                this.tempBounds.offset(this.offset.x, this.offset.y);
                point.x += this.offset.x;
                point.y += this.offset.y;
            }
            return this.tempBounds;
        }
        return null;
    }

    public Drawable getMarkerIconForState(int state) {
        if (this.markerIcon != null) {
            // The drawable's state is changed in place, so it keeps the last requested state until
            // another call.
            applyState(this.markerIcon, state);
        }
        return this.markerIcon;
    }

    protected void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getMarkerIcon() {
        return this.markerIcon;
    }

    protected Drawable getIcon() {
        return this.icon;
    }

    protected int getFlags() {
        return this.flags;
    }

    public GeoPoint getGeoPoint() {
        if (this.geoPoint == null && this.mapPoint != null) {
            // Converted once and cached; later calls return the stored GeoPoint without converting
            // again.
            this.geoPoint = CoordinateUtils.toGeoPoint(this.mapPoint);
        }
        return this.geoPoint;
    }

    public MapPoint getMapPoint() {
        if (this.mapPoint == null && this.geoPoint != null) {
            this.mapPoint = CoordinateUtils.toMapPoint(this.geoPoint);
        }
        return this.mapPoint;
    }

    public String getName() {
        return this.name;
    }

    public boolean isEmpty() {
        // Empty depends only on the name being null or zero-length, not on position or icon.
        return this.name == null || this.name.length() == 0;
    }

    public String getTitle() {
        return this.title;
    }

    public float getAnchorX() {
        return this.anchorX;
    }

    public float getAnchorY() {
        return this.anchorY;
    }

    @Override
    public String toString() {
        if (this.geoPoint == null) {
            return "null";
        }
        // Longitude comes first, each narrowed to float, giving text such as "1.5,2.25".
        return (float) this.geoPoint.getLongitude() + "," + (float) this.geoPoint.getLatitude();
    }
}
