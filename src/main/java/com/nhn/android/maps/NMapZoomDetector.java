/*
 * Wraps a ScaleDetector and forwards pinch scale factors to a ZoomListener only while more than
 * one pointer is down. onTouchEvent records the pointer count before handing the event to the
 * detector, so the inner ScaleListener sees the current multi-touch state when onScale fires and
 * stores the focus point before calling the listener.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

public class NMapZoomDetector {
    private ZoomListener zoomListener = null;
    private ScaleDetector scaleDetector = null;
    private boolean multiTouch = false;
    private float focusX = 0.0f;
    private float focusY = 0.0f;

    public interface ZoomListener {
        boolean onZoom(float scaleFactor);
    }

    private class ScaleListener extends ScaleDetector.BaseScaleListener {
        @Override
        public boolean onScale(ScaleDetector detector) {
            if (NMapZoomDetector.this.zoomListener == null || !NMapZoomDetector.this.multiTouch) {
                // Without a listener or with a single pointer, the base listener's result is
                // returned and the focus is left unchanged.
                return super.onScale(detector);
            }
            NMapZoomDetector.this.focusX = detector.getFocusX();
            NMapZoomDetector.this.focusY = detector.getFocusY();
            return NMapZoomDetector.this.zoomListener.onZoom(detector.getScaleFactor());
        }
    }

    public NMapZoomDetector(Context context, Rect rect) {
        this.scaleDetector = new ScaleDetector(context, new ScaleListener(), rect);
    }

    public float getFocusX() {
        return this.focusX;
    }

    public void setZoomListener(ZoomListener zoomListener) {
        this.zoomListener = zoomListener;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.multiTouch = GestureDetectorFactory.getInstance().getPointerCount(motionEvent) > 1;
        if (this.scaleDetector != null) {
            return this.scaleDetector.onTouchEvent(motionEvent);
        }
        return false;
    }

    public float getFocusY() {
        return this.focusY;
    }
}
