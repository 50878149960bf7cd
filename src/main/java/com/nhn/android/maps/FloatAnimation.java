package com.nhn.android.maps;

import android.view.animation.Interpolator;

/**
 * A value that runs from one float to another over a fixed time (the focus and callout scale
 * animations). Times are the drawing times the callers pass in.
 */
public class FloatAnimation {
	private final Interpolator interpolator;
	private final long duration;
	private float from;
	private float to;
	private long startTime = -1;
	private boolean started;

	public FloatAnimation(Interpolator interpolator, long duration) {
		this.interpolator = interpolator;
		this.duration = duration;
	}

	/** Sets the start and end values. */
	public void setRange(float from, float to) {
		this.from = from;
		this.to = to;
	}

	/** Starts (true) or stops (false) the run; the clock starts at the next frame. */
	public void setStarted(boolean start) {
		this.started = start;
		this.startTime = -1;
	}

	/** Whether nothing runs any more at the time now. */
	public boolean isOver(long now) {
		if (!started) {
			return true;
		}
		if (startTime < 0) {
			startTime = now;
		}
		if (now - startTime >= duration) {
			started = false;
			return true;
		}
		return false;
	}

	/** The value at the time now; the end value once the run is over. */
	public float getValue(long now) {
		if (!started || startTime < 0) {
			return started ? from : to;
		}
		float t = Math.min(1f, (now - startTime) / (float) duration);
		return from + (to - from) * interpolator.getInterpolation(t);
	}

	/** Whether the run is still going. */
	public boolean isStarted() {
		return started;
	}

	/** Stops the run and forgets its start. */
	public void reset() {
		started = false;
		startTime = -1;
	}
}
