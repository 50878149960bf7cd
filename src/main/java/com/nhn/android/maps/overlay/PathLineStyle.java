/*
 * Holds the Paint for path lines, with stroke width and dash lengths scaled by screen density. The
 * defaults are a 6-unit round-joined stroke with alpha 204 and no dash. setCapStyle switches
 * between a dashed, butt-capped stroke and a solid, round-capped one.
 */
package com.nhn.android.maps.overlay;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.DisplayMetrics;

public class PathLineStyle {
	private static final float[] DASH_PATTERN = { 6.67F, 3.33F };

	private final float density;
	private final Paint paint = new Paint();

	private Paint shadowPaint = null;
	private DashPathEffect dashEffect;
	private int type;
	private float width;

	public PathLineStyle(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("NMapPathLineStyle cannot be created without instances of context.");
		}

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		this.density = displayMetrics.density;

		this.paint.setAntiAlias(true);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeJoin(Paint.Join.ROUND);

		this.setWidth(6.0f);
		// setAlpha runs after setColor, so 204 (80% of 255) replaces any alpha carried in the
		// color.
		this.setColor(-15759107, 204);

		// Dash lengths scale with density; at density 2.0 they are 13.34 on and 6.66 off, with
		// phase 1.
		this.dashEffect = new DashPathEffect(new float[] { DASH_PATTERN[0] * density, DASH_PATTERN[1] * density },	1.0f);
		this.type = 0;
	}

	/**
	 * Only types 1 and 2 pass; PathSegment's constructor relies on this check.
	 */
	public static boolean isValidLineType(int lineType) {
		switch (lineType) {
			case 1:
			case 2:
				return true;
			default:
				return false;
		}
	}

	public int getType() {
		return this.type;
	}

	/**
	 * The width is given in density-independent units and stored in pixels: 6 at density 1.5 gives
	 * a 9-pixel stroke, and getWidth returns that pixel value.
	 */
	public void setWidth(float width) {
		this.width = this.density * width;
		this.paint.setStrokeWidth(this.width);
	}

	public void setColor(int color, int alpha) {
		this.paint.setColor(color);
		this.paint.setAlpha(alpha);
	}

	public float getWidth() {
		return this.width;
	}

	public void setCapStyle(int capStyle) {
		if (capStyle == 2 && this.dashEffect != null) {
			this.paint.setPathEffect(this.dashEffect);
			this.paint.setStrokeCap(Paint.Cap.BUTT);
		} else {
			this.paint.setPathEffect(null);
			this.paint.setStrokeCap(Paint.Cap.ROUND);
		}
	}

	public Paint getPaint() {
		return this.paint;
	}

	public Paint getShadowPaint() {
		return this.shadowPaint;
	}
}
