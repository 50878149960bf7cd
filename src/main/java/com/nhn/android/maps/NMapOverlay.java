/*
 * Provides the base for map overlays: drawing and input callbacks that do nothing or return false
 * until a subclass overrides them, plus a static helper that draws a drawable with an optional
 * flattened shadow. drawAnimated forwards to drawOverlay, so an overlay that overrides only
 * drawOverlay is still drawn on the animated path. The enabled, focused and selected flags are
 * protected for subclasses to set, while visible has only a getter here and stays false.
 */
package com.nhn.android.maps;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class NMapOverlay {
    protected boolean enabled;
    protected boolean focused;
    protected boolean selected;
    private boolean visible;
    private int timeout = 7000;

    // Draws the drawable at (x, y); with shadow set it is tinted dark, sheared and flattened.
    public static void drawShadow(Canvas canvas, Drawable drawable, int x, int y, boolean shadow) {
        if (shadow) {
            // SRC_IN keeps the drawable's alpha but replaces its colours with the half-transparent
            // black, giving a dark silhouette.
            drawable.setColorFilter(0x7F000000, PorterDuff.Mode.SRC_IN);
        }
        // save and restore bracket the translate, skew and scale, so the caller's canvas is left
        // unchanged for later drawing.
        canvas.save();
        canvas.translate(x, y);
        if (shadow) {
            // A point on the drawable's y = 0 row stays put, while higher points are halved in
            // height and slanted: a point 20 pixels above the base ends 10 pixels above it and 9
            // pixels to the right.
            canvas.skew(-0.9f, 0.0f);
            canvas.scale(1.0f, 0.5f);
        }
        drawable.draw(canvas);
        if (shadow) {
            // The filter is cleared so the same drawable draws in its own colours on the
            // non-shadow pass.
            drawable.clearColorFilter();
        }
        canvas.restore();
    }

    protected void onSizeChanged(int width, int height) {
    }

    public void drawOverlay(Canvas canvas, NMapView mapView, boolean shadow) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean onTap(int x, int y, NMapView mapView) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent, NMapView mapView) {
        return false;
    }

    /**
     * Subclasses can use when for frame-dependent drawing; this default draws the static overlay
     * and returns false.
     */
    public boolean drawAnimated(Canvas canvas, NMapView mapView, boolean shadow, long when) {
        drawOverlay(canvas, mapView, shadow);
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent, NMapView mapView) {
        return false;
    }

    public void onDrawFinished(Canvas canvas, NMapView mapView, boolean shadow) {
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent, NMapView mapView) {
        return false;
    }

    public boolean onTouchEnd(MotionEvent motionEvent, NMapView mapView) {
        return false;
    }

    public int getTimeout() {
        return this.timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isFocused() {
        return this.focused;
    }

    public boolean isVisible() {
        return this.visible;
    }
}
