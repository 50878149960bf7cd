/*
 * Wraps the platform ScaleGestureDetector so that listeners receive this wrapper, whose getters
 * read the platform detector's focus and scale factor; touch events must be fed through
 * onTouchEvent.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detection for the zoom detector, on the platform's ScaleGestureDetector.
 */
public class ScaleDetector {
	/**
	 * Returning false tells the platform the step was not consumed, so the scale factor keeps
	 * accumulating.
	 */
	public static class BaseScaleListener {
		public boolean onScale(ScaleDetector detector) {
			return false;
		}
	}

	private final ScaleGestureDetector detector;

	public ScaleDetector(Context context, final BaseScaleListener listener, Rect bounds) {
		detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				return listener.onScale(ScaleDetector.this);
			}
		});
	}

	public float getFocusX() {
		return detector.getFocusX();
	}

	public float getFocusY() {
		return detector.getFocusY();
	}

	public float getScaleFactor() {
		return detector.getScaleFactor();
	}

	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}
