package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;

/**
 * Touch helpers that depend on the platform version.
 */
public class GestureDetectorFactory {
	private static final GestureDetectorFactory instance = new GestureDetectorFactory();

	public static GestureDetectorFactory getInstance() {
		return instance;
	}

	public int getPointerCount(MotionEvent event) {
		return event.getPointerCount();
	}

	/**
	 * Whether scale animations are skipped on this canvas: a hardware canvas is not redrawn per
	 * frame through the matrix the animations change.
	 */
	public boolean skipAnimation(Canvas canvas) {
		return canvas.isHardwareAccelerated();
	}

	public NMapZoomDetector createZoomDetector(Context context, int mode) {
		return new NMapZoomDetector(context, null);
	}
}
