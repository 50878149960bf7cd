/*
 * Converts between map pixel coordinates, where y grows upward, and screen coordinates, where y
 * grows downward, for the view driven by a MapController. Forward conversion turns a map point
 * into pixels at the current zoom level, makes it relative to the controller's pixel bounds, flips
 * it against the screen height and then optionally applies viewMatrix. Reverse conversion applies
 * inverseViewMatrix first and then undoes the flip and offset. A scale other than 1 shrinks the
 * size given to the controller and stretches coordinates back out. tempPoint and tempCoords are
 * scratch buffers shared by these methods, but only updateTransform and inverseTransformPoint lock
 * on tempPoint.
 */
package com.nhn.android.maps;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.nhn.android.maps.tile.MapConfig;
import com.nhn.android.maps.tile.MapController;
import com.nhn.android.maps.tiletype.CoordinateUtils;
import com.nhn.android.maps.tiletype.FloatUtils;
import com.nhn.android.maps.tiletype.GeoPoint;
import com.nhn.android.maps.tiletype.MapPoint;
import com.nhn.android.maps.tiletype.PixelRect;
import com.nhn.android.maps.tiletype.PixelSize;
import com.nhn.android.maps.tiletype.TileCoordinate;
import com.nhn.android.maps.tiletype.TileType;

public class NMapProjection {
    private final MapController mapController;
    private float scale = 1.0f;
    private final PixelSize screenSize = new PixelSize();
    /**
     * viewMatrix is an extra transform applied after the basic projection; inverseViewMatrix holds
     * its inverse for screen-to-map lookups.
     */
    private final Matrix viewMatrix = new Matrix();
    private final Matrix inverseViewMatrix = new Matrix();
    private final float[] tempCoords = new float[2];
    private final Point tempPoint = new Point();

    protected NMapProjection(MapController mapController) {
        this.mapController = mapController;
        // Both matrices start as identity, so conversions work before updateTransform is first
        // called.
        resetMatrices();
    }

    // Applies the view matrix to tempPoint in place.
    private void transformTempPoint() {
        this.tempCoords[0] = this.tempPoint.x;
        this.tempCoords[1] = this.tempPoint.y;
        this.viewMatrix.mapPoints(this.tempCoords);
        this.tempPoint.x = (int) this.tempCoords[0];
        this.tempPoint.y = (int) this.tempCoords[1];
    }

    public float getPixelRadius(GeoPoint geoPoint, float radius) {
        // The radius is first measured in untransformed view pixels at the current zoom, then
        // mapRadius scales it by viewMatrix so the view's zoom enlarges it too.
        return this.viewMatrix.mapRadius(computePixelRadius(geoPoint, radius, this.mapController.getZoomLevel()));
    }

    /**
     * Projects the centre and a point at the same latitude whose longitude is shifted by
     * offsetLongitude into view pixels, and returns the distance between them, so the result
     * reflects how the projection stretches horizontal distance at that latitude.
     */
    protected float computePixelRadius(GeoPoint geoPoint, float radius, int zoomLevel) {
        MapPoint center = CoordinateUtils.toMapPoint(geoPoint);
        TileCoordinate tileCoordinate = CoordinateUtils.toPixelCoordinate(new TileCoordinate(zoomLevel, center.x, center.y), null);
        MapPoint centerOnView = mapToViewCoords(CoordinateUtils.toPoint(tileCoordinate));
        double edgeLongitude = CoordinateUtils.offsetLongitude(geoPoint.longitude, geoPoint.latitude, radius);
        MapPoint edge = CoordinateUtils.toMapPoint(new GeoPoint(edgeLongitude, geoPoint.latitude));
        tileCoordinate.set(zoomLevel, edge.x, edge.y);
        MapPoint edgeOnView = mapToViewCoords(CoordinateUtils.toPoint(CoordinateUtils.toPixelCoordinate(tileCoordinate, null)));
        return FloatUtils.hypot(Math.abs(centerOnView.x - edgeOnView.x), Math.abs(centerOnView.y - edgeOnView.y));
    }

    public Point mapToScreenPoint(MapPoint mapPoint, Point point) {
        return mapToScreenPoint(mapPoint, point, true);
    }

    /**
     * With transform false the result skips viewMatrix and stays in plain view coordinates;
     * tempPoint is written here without a lock, and point may be tempPoint itself, as in
     * updateTransform.
     */
    protected Point mapToScreenPoint(MapPoint mapPoint, Point point, boolean transform) {
        MapPoint viewPoint = CoordinateUtils.toPixelPoint(this.mapController.getZoomLevel(), mapPoint.x, mapPoint.y);
        viewPoint = mapToViewCoords(viewPoint);
        this.tempPoint.x = viewPoint.x;
        this.tempPoint.y = viewPoint.y;
        if (transform) {
            transformTempPoint();
        }
        // A null point gets a new Point; otherwise the caller's point is filled and returned.
        if (point == null) {
            point = new Point();
        }
        point.x = this.tempPoint.x;
        point.y = this.tempPoint.y;
        return point;
    }

    public Point latLngToScreenPoint(GeoPoint geoPoint, Point point) {
        return mapToScreenPoint(CoordinateUtils.toMapPoint(geoPoint), point, true);
    }

    protected Point latLngToScreenPoint(GeoPoint geoPoint, Point point, boolean transform) {
        return mapToScreenPoint(CoordinateUtils.toMapPoint(geoPoint), point, transform);
    }

    /**
     * Treats left/top and right/bottom as longitude/latitude pairs and returns their map points;
     * no zoom level, view offset, flip or matrix is applied.
     */
    public Rect toScreenRect(Rect rect, Rect result) {
        if (result == null) {
            result = new Rect();
        }
        GeoPoint geoPoint = new GeoPoint(rect.left, rect.top);
        MapPoint corner = CoordinateUtils.toMapPoint(geoPoint);
        result.left = corner.x;
        result.top = corner.y;
        geoPoint.set(rect.right, rect.bottom);
        corner = CoordinateUtils.toMapPoint(geoPoint);
        result.right = corner.x;
        result.bottom = corner.y;
        return result;
    }

    /**
     * Divides by scale to turn screen-pixel amounts into controller pixels; a 30-pixel drag at
     * scale 1.5 becomes 20, and scaleMapPoint does the reverse.
     */
    protected MapPoint applyScale(MapPoint mapPoint) {
        if (isScaled()) {
            mapPoint.x = (int) (mapPoint.x / this.scale);
            mapPoint.y = (int) (mapPoint.y / this.scale);
        }
        return mapPoint;
    }

    // Converts the tile bounds into view coordinates with a top-left origin; when scaled, rectF receives the exact bounds.
    protected PixelRect computeProjectedBounds(MapConfig mapConfig, PixelRect pixelRect, RectF rectF) {
        PixelRect viewBounds = this.mapController.getPixelBounds();
        PixelRect tileBounds = mapConfig.getBounds();
        // Tile position relative to the view origin, still with y upward until the flip below.
        pixelRect.origin.x = tileBounds.origin.x - viewBounds.origin.x;
        pixelRect.origin.y = tileBounds.origin.y - viewBounds.origin.y;
        pixelRect.size.width = tileBounds.size.width;
        pixelRect.size.height = tileBounds.size.height;
        if (isScaled()) {
            float left = pixelRect.origin.x * this.scale;
            float bottom = pixelRect.origin.y * this.scale;
            float width = pixelRect.size.width * this.scale;
            float height = pixelRect.size.height * this.scale;
            // Only the left and bottom edges are rounded: with scale 1.5, screen height 800 and a
            // 256-pixel tile at (10, 21), left is 15, bottom 31.5 rounds to 32, width 384, and top
            // = 800 - (32 + 384) = 384.
            float roundedLeft = Math.round(left);
            float roundedBottom = Math.round(bottom);
            float top = this.screenSize.height - (roundedBottom + height);
            pixelRect.origin.x = (int) roundedLeft;
            pixelRect.origin.y = (int) top;
            pixelRect.size.width = (int) width;
            pixelRect.size.height = (int) height;
            rectF.left = roundedLeft;
            rectF.top = top;
            rectF.right = roundedLeft + width;
            rectF.bottom = top + height;
            return pixelRect;
        }
        // The flip turns the tile's bottom edge into a top edge: top = screenHeight - (y +
        // height).
        pixelRect.origin.y = this.screenSize.height - (pixelRect.origin.y + pixelRect.size.height);
        return pixelRect;
    }

    /**
     * Both corners pass through the inverse matrix; because map y grows upward, the bottom-right
     * corner gives the result's origin.y and the height is topLeft.y - bottomRight.y.
     */
    protected PixelRect projectRect(PixelRect pixelRect) {
        MapPoint topLeft = screenToMapPointAdjusted(pixelRect.origin.x, pixelRect.origin.y);
        MapPoint bottomRight = screenToMapPointAdjusted(pixelRect.origin.x + pixelRect.size.width, pixelRect.origin.y + pixelRect.size.height);
        PixelRect result = new PixelRect();
        result.origin.x = topLeft.x;
        result.origin.y = bottomRight.y;
        result.size.width = bottomRight.x - topLeft.x;
        result.size.height = topLeft.y - bottomRight.y;
        return result;
    }

    protected void updateTransform(Matrix matrix, float zoom, GeoPoint center, float pivotX, float pivotY) {
        float translateX;
        float translateY;
        // Resetting first makes the centre lookup below apply the identity matrix, so centerPoint
        // is the untransformed view position.
        this.viewMatrix.reset();
        synchronized (this.tempPoint) {
            Point centerPoint = latLngToScreenPoint(center, this.tempPoint);
            // Move the centre to the origin, zoom about it, then move it to the pivot, so the
            // centre lands on (pivotX, pivotY).
            this.viewMatrix.postTranslate(-centerPoint.x, -centerPoint.y);
            this.viewMatrix.postScale(zoom, zoom);
            this.viewMatrix.postTranslate(pivotX, pivotY);
            // This shift takes the pivot back to the centre; it is added to the caller's matrix,
            // which is modified, before that matrix is concatenated.
            translateX = centerPoint.x - pivotX;
            translateY = centerPoint.y - pivotY;
        }
        matrix.postTranslate(translateX, translateY);
        this.viewMatrix.postConcat(matrix);
        // When the combined matrix cannot be inverted, Matrix.invert leaves inverseViewMatrix
        // unchanged, so screen-to-map lookups keep the previous inverse and only an error is
        // logged.
        if (!this.viewMatrix.invert(this.inverseViewMatrix)) {
            Log.e("NMapProjection", "Setting singular matrix " + this.viewMatrix);
        }
    }

    protected void setLayerVisible(boolean visible) {
        // The layer is touched only when TileType.useTestUrls is set; otherwise this does nothing
        // and isLayerVisible reports false.
        if (TileType.useTestUrls) {
            this.mapController.getLayer().setVisible(visible);
        }
    }

    public boolean isLayerVisible() {
        if (TileType.useTestUrls) {
            return this.mapController.getLayer().isVisible();
        }
        return false;
    }

    public boolean setScale(float scale) {
        // A scale equal by FloatUtils.isEqual returns false with no change.
        if (FloatUtils.isEqual(scale, this.scale)) {
            return false;
        }
        this.scale = scale;
        // When the new scale is 1 and the test layer is showing, the layer is hidden.
        if (TileType.useTestUrls && isLayerVisible() && !isScaled()) {
            setLayerVisible(false);
        }
        return true;
    }

    protected boolean setViewSize(int width, int height) {
        // screenSize keeps the real pixel size while the controller gets it divided by scale:
        // 1080×1920 at scale 1.5 is reported as 720×1280.
        this.screenSize.set(width, height);
        if (isScaled()) {
            width = (int) (width / this.scale);
            height = (int) (height / this.scale);
        }
        return this.mapController.setViewSize(width, height);
    }

    protected MapPoint screenToMapPoint(int x, int y) {
        PixelRect viewBounds = this.mapController.getPixelBounds();
        MapPoint mapPoint = new MapPoint(x, y);
        if (isScaled()) {
            mapPoint.x = viewBounds.origin.x + (int) (x / this.scale);
            // Reverse of mapToViewCoords: screen y is flipped against the screen height before the
            // view origin is added, so screen y 0 gives origin.y + screenHeight / scale.
            mapPoint.y = viewBounds.origin.y + (int) ((this.screenSize.height - y) / this.scale);
        } else {
            mapPoint.x = viewBounds.origin.x + x;
            mapPoint.y = viewBounds.origin.y + (this.screenSize.height - y);
        }
        return mapPoint;
    }

    protected void applyMapPoint(MapPoint mapPoint) {
        mapPoint = applyScale(mapPoint);
        this.mapController.scrollBy(mapPoint);
    }

    public boolean isScaled() {
        return !FloatUtils.isEqual(this.scale, 1.0f);
    }

    protected MapPoint inverseTransformPoint(int x, int y) {
        synchronized (this.tempPoint) {
            this.tempCoords[0] = x;
            this.tempCoords[1] = y;
            // Undoes the transform set by updateTransform before the flip and offset are reversed.
            this.inverseViewMatrix.mapPoints(this.tempCoords);
            x = (int) this.tempCoords[0];
            y = (int) this.tempCoords[1];
        }
        return screenToMapPoint(x, y);
    }

    protected MapPoint mapToViewCoords(MapPoint mapPoint) {
        PixelRect viewBounds = this.mapController.getPixelBounds();
        if (isScaled()) {
            // With origin (1000, 2000), scale 2 and screen height 800, map point (1010, 2100)
            // becomes (20, 600).
            mapPoint.x = (int) ((mapPoint.x - viewBounds.origin.x) * this.scale);
            mapPoint.y = this.screenSize.height - (int) ((mapPoint.y - viewBounds.origin.y) * this.scale);
        } else {
            mapPoint.x -= viewBounds.origin.x;
            mapPoint.y = this.screenSize.height - (mapPoint.y - viewBounds.origin.y);
        }
        return mapPoint;
    }

    protected PixelSize getScreenSize() {
        return this.screenSize;
    }

    protected boolean updateViewSize() {
        // Returns false until a positive size has been stored, so this path never gives the
        // controller a zero or negative size.
        if (this.screenSize.width <= 0 || this.screenSize.height <= 0) {
            return false;
        }
        return setViewSize(this.screenSize.width, this.screenSize.height);
    }

    public MapPoint scaleMapPoint(MapPoint mapPoint) {
        if (isScaled()) {
            mapPoint.x = (int) (mapPoint.x * this.scale);
            mapPoint.y = (int) (mapPoint.y * this.scale);
        }
        return mapPoint;
    }

    public GeoPoint screenToGeoPoint(int x, int y) {
        return this.mapController.pixelToGeoPoint(inverseTransformPoint(x, y));
    }

    public MapPoint screenToMapPointAdjusted(int x, int y) {
        return this.mapController.pixelToMapPoint(inverseTransformPoint(x, y));
    }

    public PixelRect getViewBounds() {
        return this.mapController.getPixelBounds();
    }

    protected void resetMatrices() {
        this.viewMatrix.reset();
        this.inverseViewMatrix.reset();
    }

    public PixelRect getVisibleBounds() {
        // Same corner handling as projectRect, applied to the whole screen.
        MapPoint topLeft = screenToMapPointAdjusted(0, 0);
        MapPoint bottomRight = screenToMapPointAdjusted(this.screenSize.width, this.screenSize.height);
        PixelRect pixelRect = new PixelRect();
        pixelRect.origin.x = topLeft.x;
        pixelRect.origin.y = bottomRight.y;
        pixelRect.size.width = bottomRight.x - topLeft.x;
        pixelRect.size.height = topLeft.y - bottomRight.y;
        return pixelRect;
    }
}
